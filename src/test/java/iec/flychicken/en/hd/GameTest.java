package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts GameMID the way the launcher does, at the one screen size every test runs at, then stops
 * the game thread so that a test steps logics() itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class GameTest {
	ActivityController<GameMID> controller;
	MainCanvas sc;
	Bitmap screen = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);

	@Before
	public void startGame() throws Exception {
		// the host's part: Robolectric's MediaPlayer plays a resource only once it knows of it
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(GameMID.class);
		// the app's statics outlive a test: a fresh store and the volumes of a first start
		GameMID.gm = controller.get();
		Menu.rms = GameMID.gm.getSharedPreferences("flychicken", 0);
		Menu.XVol = 6;
		GameMID.pause = false;
		controller.setup();
		sc = GameMID.sc;
		sc.hided = true;
		Thread.sleep(150);
	}

	@After
	public void stopGame() {
		sc.hided = true;
	}

	void steps(int n) {
		for (int i = 0; i < n; i++)
			sc.logics();
	}

	void touch(int action, int x, int y) {
		sc.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	int pixel(int x, int y) {
		sc.draw(new Canvas(screen));
		return screen.getPixel(x, y);
	}
}
