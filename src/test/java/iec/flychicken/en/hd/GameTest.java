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
	/**
	 * Matches the configured 800x480 screen; draw() and pixel() paint into it and read from it.
	 */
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
		// Gives the game thread time to see hided before the test starts calling logics() itself.
		Thread.sleep(150);
	}

	/** Leaves the game and starts it again, as the launcher does: what was saved is read back. */
	void restart() throws Exception {
		// Stops the old game's thread before a second activity is built over the same statics.
		sc.hided = true;
		controller = Robolectric.buildActivity(GameMID.class).setup();
		sc = GameMID.sc;
		sc.hided = true;
		Thread.sleep(150);
	}

	@After
	public void stopGame() {
		sc.hided = true;
	}

	/** One tick of the game thread and the redraw it asks for (collisions use the drawn places). */
	void frame() {
		sc.logics();
		draw();
	}

	/** Draws the screen, as the view does; some taps are tested against places kept while drawing. */
	void draw() {
		sc.draw(new Canvas(screen));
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

	void swipe(int from, int to, int y) {
		touch(MotionEvent.ACTION_DOWN, from, y);
		touch(MotionEvent.ACTION_MOVE, to, y);
		touch(MotionEvent.ACTION_UP, to, y);
	}

	/** From the main menu: "Play", then a swipe to each further page of stage select. */
	void stageSelect(int page) {
		Menu.status = 0;
		tap(567, 346);
		for (int i = 0; i < page; i++) {
			swipe(600, 500, 420);
			// Steps until moder clears, so the next swipe or tap meets a settled page.
			while (sc.menu.moder)
				steps(1);
		}
		draw();
	}

	/** Stage select, the stage's cell, then the loading screen. */
	void openStage(int stage) {
		// Stages 1 to 9 sit on page 0, three across, 100 apart. Stages 10 and up sit on page 1,
		// four across, 93 apart. Stage 12 is tapped at (456, 170).
		stageSelect(stage > 9 ? 1 : 0);
		if (stage > 9)
			tap(270 + (stage - 10) % 4 * 93, 170 + (stage - 10) / 4 * 90);
		else
			tap(300 + (stage - 1) % 3 * 100, 170 + (stage - 1) / 3 * 90);
		// Status 12 is the loading screen. Step until it gives way to the run.
		while (sc.status == 12)
			steps(1);
	}

	/**
	 * Plays like a player who keeps the fish in the free band ahead: under what hangs from the top,
	 * over what stands on the floor, clear of the spider, after the coins and onto the flag at the
	 * end. Holds the screen while the fish, half a dozen frames ahead, is below its aim.
	 */
	void fly(int frames) {
		boolean held = false;
		for (int f = 0; f < frames && !sc.failure; f++) {
			// Projects the fish six frames ahead with integer division: a plainspeed of 250 gives
			// 250 / 100 * 6 = 12 pixels. Screen y grows downward.
			boolean hold = sc.plainy + sc.plainspeed / 100 * 6 > target();
			// Touches only when the choice changes, so a held screen sends one DOWN.
			if (hold != held)
				touch(hold ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 240);
			held = hold;
			frame();
		}
		// Ends released, so nothing stays pressed after the call.
		if (held)
			touch(MotionEvent.ACTION_UP, 100, 240);
	}

	int target() {
		Obstacle o = sc.obstacle;
		int[] tall = { 0, 200, 240, 280, 200, 240 };
		// lo..hi is the band every obstacle in reach allows. nlo..nhi belongs to the nearest
		// obstacle, olo..ohi to the rest. 1 << 30 means no obstacle seen yet.
		int lo = 50, hi = 425, near = 1 << 30, nlo = lo, nhi = hi, olo = lo, ohi = hi;
		for (int i = 0; i < Obstacle.Maxnum + 1; i++) {
			int t, x, w, y = 0, l = 15, h = 425;
			// The extra pass counts the flag as type 0, a box around flagy, once the end is out
			// and the flag is not taken.
			if (i == Obstacle.Maxnum) {
				if (!o.end || sc.getflag)
					continue;
				t = 0; x = sc.flagx; w = 60; l = sc.flagy - 20; h = sc.flagy + 60;
			} else {
				t = o.maparray[o.Obstacle[i]][1];
				y = o.maparray[o.Obstacle[i]][0] % 2 == 1 && t <= 5 ? 0 : o.zhangaiy[i];
				x = o.zhangaix[i];
				w = t >= 6 && t <= 9 ? 80 : 70;
			}
			if (t == 10) {
				// a swinging spider sweeps from 3/5 of its thread to its full length
				x -= y * 4 / 5; w = y * 8 / 5 + 60;
				// Keeps whichever side of the spider's sweep is larger, the band above it or the
				// one below.
				if (y * 3 / 5 - 55 > 440 - y - 80) h = y * 3 / 5 - 55; else l = y + 95;
			} else if (t >= 1 && t <= 3) l = y + tall[t] + 15;
			else if (t == 4 || t == 5) h = 480 - tall[t] - MainCanvas.caoH / 3 - y - 55;
			else if (t >= 6 && t <= 9) { l = t == 6 ? 110 : t == 7 ? 200 : l; h = t == 6 ? 330 : t == 8 ? 300 : t == 9 ? 220 : h; }
			// Skips what is behind the fish or more than 26 frames of scrolling ahead. Type 0 is
			// never skipped for distance.
			if (x + w < sc.plainx - 5 || x > sc.plainx + 26 * sc.obstacle.speed && t != 0)
				continue;
			lo = Math.max(lo, l); hi = Math.min(hi, h);
			// A nearer obstacle hands the old nearest one's band over to the rest.
			if (x < near) {
				olo = Math.max(olo, nlo); ohi = Math.min(ohi, nhi);
				near = x; nlo = l; nhi = h;
			} else {
				olo = Math.max(olo, l); ohi = Math.min(ohi, h);
			}
		}
		// where the bands ahead do not meet, keep to the nearest one, on the side of the next
		if (lo > hi)
			return Math.max(nlo, Math.min(nhi, (olo + ohi) / 2));
		// within the band, go for the next coin
		int coin = (lo + hi) / 2, cx = 1 << 30;
		for (int i = 0; i < sc.cornnum; i++)
			if (sc.cornx[i] > sc.plainx && sc.cornx[i] < cx && !sc.getcorn[i]) {
				cx = sc.cornx[i];
				coin = sc.corny[i] - 10;
			}
		return Math.max(lo, Math.min(hi, coin));
	}

	/** Runs the results screen until its stars are counted and its buttons answer. */
	void results() {
		// Capped at 600 frames, so a results screen that never settles fails later checks instead
		// of hanging.
		for (int f = 0; f < 600 && !sc.over.shownhs; f++)
			frame();
	}

	int pixel(int x, int y) {
		// Redraws first, so the pixel shows the present state.
		draw();
		return screen.getPixel(x, y);
	}
}
