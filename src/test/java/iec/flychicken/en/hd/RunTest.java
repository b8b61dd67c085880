/*
 * Plays stages through the GameTest helpers, with taps on fixed points and the menu and back keys.
 * It checks run state, sound playback, stored values and the activities started. Some steps sleep
 * in real time, because the hyperspeed countdown and the first 700 ms without crashes go by the
 * clock. The other steps call logics() and draw by hand.
 */
package iec.flychicken.en.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import iec.fishescape.en.hd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/** The jobs of a run: play, hyperspeed, crash, finish, the results buttons, Ultimate Test, pause. */
public class RunTest extends GameTest {
	@Test
	public void aStageShowsItsTutorialThenFliesAsTouched() {
		openStage(1);
		// Status 1 is a run, here of stage 1, with the music looping.
		assertEquals(1, sc.status);
		assertEquals(1, sc.stage);
		assertTrue(sc.music.player.isPlaying() && sc.music.player.isLooping());
		// the tutorial waits for the start button
		steps(20);
		assertFalse(sc.startgame);
		tap(768, 420);
		assertTrue(sc.startgame);
		int y = sc.plainy, x = sc.obstacle.zhangaix[0];
		touch(MotionEvent.ACTION_DOWN, 100, 240);
		for (int i = 0; i < 12; i++)
			frame();
		// y grows downward, so rising means a smaller plainy.
		assertTrue("holding rises", sc.plainy < y);
		assertTrue(shadowOf(sc.sp).wasResourcePlayed(R.raw.wing));
		touch(MotionEvent.ACTION_UP, 100, 240);
		y = sc.plainy;
		for (int i = 0; i < 30; i++)
			frame();
		assertTrue("letting go falls", sc.plainy > y);
		assertTrue("the obstacles scroll", sc.obstacle.zhangaix[0] < x);
		swipe(100, 300, 240);
		// A right swipe adds aspeed to the standard speed, and a left swipe returns to it.
		assertEquals(sc.obstacle.standardspeed + sc.aspeed, sc.obstacle.speed);
		swipe(300, 100, 240);
		assertEquals(sc.obstacle.standardspeed, sc.obstacle.speed);
		// coins are picked up and counted, and a distance banner shows on the way
		boolean banner = false;
		for (int f = 0; f < 400 && !sc.failure; f++) {
			fly(1);
			banner |= sc.jinduappear;
		}
		assertTrue(banner);
		assertTrue(sc.corn > 0);
		assertTrue(shadowOf(sc.sp).wasResourcePlayed(R.raw.sdk_star));
	}

	@Test
	public void holdingTopSpeedFiveSecondsStartsHyperspeedUntilTheCoinsRunOut() throws Exception {
		openStage(10);
		// Three right swipes reach top speed, which sets add.
		for (int i = 0; i < 3; i++)
			swipe(100, 300, 240);
		assertTrue(sc.add);
		int shown = 0;
		for (int f = 0; f < 400 && !sc.fever; f++) {
			fly(1);
			shown = Math.max(shown, sc.addtimeindex);
			// The countdown runs on the clock, so each frame waits 30 ms, and shown keeps the
			// highest countdown step reached.
			Thread.sleep(30);
		}
		assertTrue(sc.fever);
		assertTrue("the countdown ran", shown >= 4);
		int x = sc.coins.cornx[0], passed = 0;
		fly(2);
		assertTrue("a coin formation comes in", sc.coins.cornx[0] < x);
		// fly into the obstacles: the fish goes through them
		for (int f = 0; f < 1000 && sc.fever; f++) {
			// The aim is 110 for types 1 to 3, 6 and 7, the spider's y for type 10, and 360
			// otherwise. Each obstacle from 70 behind to 300 ahead sets it, and the last one
			// checked wins.
			int aim = 240;
			for (int i = 0; i < Obstacle.Maxnum; i++) {
				int t = sc.obstacle.maparray[sc.obstacle.Obstacle[i]][1], ox = sc.obstacle.zhangaix[i];
				if (ox > sc.plainx - 70 && ox < sc.plainx + 300)
					aim = t <= 3 || t == 6 || t == 7 ? 110 : t == 10 ? sc.obstacle.zhizhuy[i] : 360;
				// Counts the frames in which the fish overlaps an obstacle's painted pixels.
				if (sc.splain.collidesWith(sc.obstacle.z[i].sprite(), true))
					passed++;
			}
			touch(sc.plainy + sc.plainspeed / 100 * 6 > aim ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 240);
			frame();
			// During hyperspeed neither the bounce nor the obstacle failure starts.
			assertTrue(!sc.fever || !sc.plainfantan && !sc.plainappear);
		}
		assertFalse(sc.fever);
		assertTrue("obstacles were flown through", passed > 0);
		// After hyperspeed, cornsetnum is 2 again.
		assertEquals(2, sc.coins.cornsetnum);
	}

	@Test
	public void anObstaclePlaysItsFailureAndLeavingTheScreenBouncesOffBothEndingTheRun() throws Exception {
		// lock2 of 8, read back by restart, lets stage 18 open.
		Menu.rms.edit().putInt("lock2", 8).commit();
		restart();
		openStage(18);
		// no crash is checked in a run's first 700 ms
		Thread.sleep(700);
		// fly low into the gravity well that opens stage 18
		for (int f = 0; f < 400 && !sc.plainappear; f++) {
			// Holds whenever the fish, six frames ahead, would be below 385, keeping it low.
			touch(sc.plainy + sc.plainspeed / 100 * 6 > 385 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 240);
			frame();
		}
		assertTrue(sc.plainappear);
		assertTrue(shadowOf(sc.sp).wasResourcePlayed(R.raw.flychicken_thchuewp));
		for (int f = 0; f < 100 && !sc.failure; f++)
			frame();
		// The well's failure animation ends with failend and failure both set.
		assertTrue(sc.obstacle.failend && sc.failure);
		results();
		assertTrue(sc.over.shownhs);
		// again, and let go: the fish falls off the bottom and bounces away
		tap(270, 384);
		// The extra release lets go of the touch, so the fish only falls.
		touch(MotionEvent.ACTION_UP, 270, 384);
		Thread.sleep(700);
		for (int f = 0; f < 300 && !sc.plainfantan; f++)
			frame();
		assertTrue(sc.plainfantan);
		assertTrue(shadowOf(sc.sp).wasResourcePlayed(R.raw.end));
		for (int f = 0; f < 300 && !sc.failure; f++)
			frame();
		assertTrue(sc.failure);
	}

	@Test
	public void reachingTheEndUnlocksSavesAndIsReadBack() throws Exception {
		openStage(1);
		tap(768, 420);
		boolean banner = false;
		// The run goes for up to 3000 frames, until it ends.
		for (int f = 0; f < 3000 && !sc.failure; f++) {
			fly(1);
			banner |= sc.unlock;
		}
		assertTrue(sc.obstacle.end);
		assertTrue("the flag bursts into coins", sc.getflag);
		assertTrue(banner);
		// Finishing stage 1 sets lock1 to 1.
		assertEquals(1, sc.menu.lock1);
		results();
		int total = sc.totalscore, stars = sc.over.starnum;
		assertTrue(total > 0 && stars > 0);
		// next stage: now open
		tap(366, 384);
		// By the time the next-stage button is handled, score0 holds the total cut to tens plus
		// the stars.
		assertEquals(total / 10 * 10 + stars, Menu.rms.getInt("score0", 0));
		assertEquals(1, Menu.rms.getInt("lock1", 0));
		while (sc.status == 12)
			steps(1);
		assertEquals(2, sc.stage);
		// the next start reads them back
		restart();
		assertEquals(total / 10 * 10 + stars, Menu.scores[0]);
		assertEquals(1, sc.menu.lock1);
	}

	@Test
	public void resultsButtonsRetryGoOnShareAndLeave() throws Exception {
		openStage(10);
		// With no touches, the run ends within 600 frames.
		for (int f = 0; f < 600 && !sc.failure; f++)
			frame();
		results();
		// next stage: stage 11 is still locked
		tap(366, 384);
		// Next stage on the locked stage 11 keeps the results: status 1 with failure still set.
		assertEquals(1, sc.status);
		assertTrue(sc.failure);
		// share: the screenshot goes to the image store and then to a chooser
		ByteArrayOutputStream stored = new ByteArrayOutputStream();
		ShadowContentResolver resolver = shadowOf(sc.getContext().getContentResolver());
		// The insert is given id 1, and this stream is registered for that URI, so the
		// screenshot's bytes land in stored.
		resolver.registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), stored);
		resolver.setNextDatabaseIdForInserts(1);
		tap(494, 320);
		Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(stored.size() > 0);
		// an image store that refuses: the share_failure toast
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Refusing());
		tap(494, 320);
		assertEquals(sc.getContext().getString(R.string.share_failure), ShadowToast.getTextOfLatestToast());
		// retry starts the stage again
		tap(270, 384);
		// Retry clears failure and keeps stage 10.
		assertFalse(sc.failure);
		assertEquals(10, sc.stage);
		for (int f = 0; f < 600 && !sc.failure; f++)
			frame();
		results();
		// main menu: back to stage select
		tap(142, 320);
		while (sc.status == 13)
			steps(1);
		// Main menu passes through status 13 to stage select, Menu.status 4.
		assertEquals(0, sc.status);
		assertEquals(4, Menu.status);
	}

	@Test
	public void theUltimateTestJoinsThreeStagesAndKeepsItsBestInSlot21() {
		// records of the stages themselves, which the Ultimate Test's results leave aside
		Arrays.fill(Menu.scores, 0, 21, 99990);
		stageSelect(2);
		// The Ultimate Test button on the third page sets xunhuan and draws three distinct stages.
		tap(550, 240);
		int[] s = sc.menu.snum;
		assertTrue(sc.menu.xunhuan);
		assertTrue(s[0] != s[1] && s[1] != s[2] && s[0] != s[2]);
		while (sc.status == 12)
			steps(1);
		int rows = 0;
		for (int n : s)
			rows += txtStream.read2(txtStream.readFile("map/" + n + ".txt")).length;
		// The joined map has as many rows as the three stage maps together.
		assertEquals(rows, sc.map.length);
		for (int f = 0; f < 600 && !sc.failure; f++)
			frame();
		results();
		// its first score is a new record: the badge shows
		for (int f = 0; f < 15; f++)
			frame();
		// The badge's centre pixel must be drawn where its size and the SetValues offsets put it.
		Bitmap badge = sc.over.nhs;
		assertEquals(badge.getPixel(badge.getWidth() / 2, badge.getHeight() / 2),
				pixel(480 + badge.getWidth() / 3 + SetValues.nhsx + badge.getWidth() / 2,
						(480 - badge.getHeight()) * 2 / 5 + SetValues.nhsy + badge.getHeight() / 2));
		tap(142, 320);
		// The Ultimate Test keeps its result in score21, encoded like any stage score.
		assertEquals(sc.totalscore / 10 * 10 + sc.over.starnum, Menu.rms.getInt("score21", -1));
		// Nothing is written to the slot of sc.stage - 1.
		assertEquals(-1, Menu.rms.getInt("score" + (sc.stage - 1), -1));
	}

	@Test
	public void pauseFreezesAndThePauseMenuRestartsResumesHelpsAndLeaves() {
		openStage(10);
		// The icon at 768, 50 toggles the pause: jindux holds still for 5 ticks, then moves after
		// the second tap.
		tap(768, 50);
		int x = sc.jindux;
		steps(5);
		assertEquals(x, sc.jindux);
		tap(768, 50);
		steps(5);
		assertTrue(sc.jindux > x);
		GameMID gm = controller.get();
		// The menu key opens the pause menu, status 2.
		gm.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(2, sc.status);
		draw();
		// a first tap selects Resume, a second one resumes
		tap(400, 150);
		assertEquals(2, sc.status);
		tap(400, 150);
		assertEquals(1, sc.status);
		gm.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		// The soft key at the bottom right resumes the run.
		tap(768, 448);
		assertEquals(1, sc.status);
		gm.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		// The entry at y 60 restarts: jindux is back at 0 and the run goes on.
		tap(400, 60);
		tap(400, 60);
		assertEquals(0, sc.jindux);
		assertEquals(1, sc.status);
		gm.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		// The entry at y 240 opens help, Menu.status 3.
		tap(400, 240);
		tap(400, 240);
		assertEquals(3, Menu.status);
		// the help's soft key goes back to the pause menu
		tap(768, 448);
		assertEquals(2, sc.status);
		// The entry at y 330 leaves the run, status 13.
		tap(400, 330);
		tap(400, 330);
		assertEquals(13, sc.status);
	}

	/** An image store that takes no image. */
	public static class Refusing extends ContentProvider {
		public boolean onCreate() { return true; }
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		/**
		 * A null insert is the refusal that the share code answers with its failure toast.
		 */
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}
}
