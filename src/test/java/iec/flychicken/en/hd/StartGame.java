package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;

/**
 * The start command: Robolectric stands in for the device and hosts GameMID at 800x480. The game's
 * own thread runs the logos and the main menu, and what the screen shows is written to
 * target/screen-logo.png and target/screen-menu.png. Run with: mvn -B test -Dtest=StartGame
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
	@Test
	public void start() throws Exception {
		// the host's part: Robolectric's MediaPlayer plays a resource only once it knows of it
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Robolectric.buildActivity(GameMID.class).setup();
		// The game's own thread runs here: one second shows the logos, five more reach the main
		// menu.
		Thread.sleep(1000);
		shoot("target/screen-logo.png");
		Thread.sleep(5000);
		shoot("target/screen-menu.png");
		// As in GameTest, hided stops the game thread so it doesn't outlive the test.
		GameMID.sc.hided = true;
	}

	static void shoot(String file) throws Exception {
		// Draws into an off-screen bitmap of the game's own size, not through the view.
		Bitmap bit = Bitmap.createBitmap(GameMID.MyWidth, GameMID.MyHight, Bitmap.Config.ARGB_8888);
		GameMID.sc.draw(new Canvas(bit));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bit.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("wrote " + file + " (Menu.status " + Menu.status + ")");
	}
}
