/*
 * Drives the menus with taps on fixed screen points and with the back key, and checks Menu.status,
 * drawn pixels and stored values. Help scrolls its text within its bounds, and the sound icons set
 * the levels later runs play at. Stage select draws locks and stars from the store and turns its
 * pages. The back key walks from a run to the menus and then to an exit dialog.
 */
package iec.flychicken.en.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.MotionEvent;

import iec.fishescape.en.hd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/** The jobs of the menus: help, the sound icons, stage select and the back key. */
public class MenuTest extends GameTest {
	@Test
	public void helpOpensAndScrollsWithinItsText() {
		Menu.status = 0;
		tap(750, 440);
		assertEquals(3, Menu.status);
		// limit is how far the text can scroll: its lines times the font size, less the visible
		// text height. The moves below must clamp stringYOff to 0..limit.
		int lines = sc.menu.s.size(), limit = lines * SetValues.Fontsize - SetValues.textH;
		assertTrue(limit > 0);
		assertTrue(sc.menu.s.contains(sc.getContext().getString(R.string.app_name) + " 1.0"));
		touch(MotionEvent.ACTION_DOWN, 400, 300);
		touch(MotionEvent.ACTION_MOVE, 400, 200);
		// A drag up of 100 pixels, from 300 to 200, scrolls the text by 100.
		assertEquals(100, sc.menu.stringYOff);
		touch(MotionEvent.ACTION_MOVE, 400, -5000);
		assertEquals(limit, sc.menu.stringYOff);
		touch(MotionEvent.ACTION_MOVE, 400, 5000);
		assertEquals(0, sc.menu.stringYOff);
		touch(MotionEvent.ACTION_UP, 400, 5000);
		tap(768, 448);
		assertEquals(0, Menu.status);
	}

	@Test
	public void soundIconsSwitchTheEffectsAndTheMusic() {
		Menu.status = 0;
		// Colours are sampled before the taps, so a changed pixel shows each icon was redrawn as
		// switched off.
		int effects = pixel(775, 232), music = pixel(775, 328);
		tap(752, 256);
		assertEquals(0, Menu.XVol);
		assertNotEquals(effects, pixel(775, 232));
		tap(752, 352);
		assertEquals(0, sc.menu.Vol);
		assertNotEquals(music, pixel(775, 328));
		openStage(1);
		assertEquals(0f, shadowOf(sc.music.player).getLeftVolume(), 0);
		tap(768, 420);
		// The start button, then one touch, plays the wing effect; its first playback is recorded
		// at volume 0.
		tap(100, 240);
		assertEquals(0f, shadowOf(sc.sp).getResourcePlaybacks(R.raw.wing).get(0).leftVolume, 0);
		// switched on again: the music plays at half level (3 of 6), the effects at 4 of 6
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Status 13 lasts some ticks, and stepping past it lands in stage select; the second back
		// key goes on to the main menu.
		while (sc.status == 13)
			steps(1);
		controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, null);
		tap(752, 256);
		tap(752, 352);
		// The effects come back at 4, not at the 6 that startGame set.
		assertEquals(4, Menu.XVol);
		openStage(1);
		assertEquals(0.5f, shadowOf(sc.music.player).getLeftVolume(), 0);
		tap(768, 420);
		tap(100, 240);
		// The second wing playback must be exactly 66, which is 400 / 6 in integer arithmetic.
		assertEquals(400 / 6, shadowOf(sc.sp).getResourcePlaybacks(R.raw.wing).get(1).leftVolume, 0);
		assertEquals(2, shadowOf(sc.sp).getResourcePlaybacks(R.raw.wing).size());
	}

	@Test
	public void stageSelectShowsLocksAndStarsAndTurnsPages() throws Exception {
		// score0 ends in 2, the star count kept in the last digit.
		Menu.rms.edit().putInt("lock1", 1).putInt("score0", 6262).commit();
		// Restarting makes the game read the edited store back.
		restart();
		stageSelect(0);
		assertEquals(4, Menu.status);
		int open = screen.getPixel(280, 160);
		// The cells of stages 1 and 2 share a colour, and the locked stage 3 cell differs from
		// them.
		assertNotEquals("stage 3 is locked", open, screen.getPixel(480, 160));
		assertEquals(open, screen.getPixel(380, 160));
		// two lit stars of three for stage 1, none for stage 2
		int lit = screen.getPixel(267, 211), empty = screen.getPixel(329, 211);
		assertNotEquals(lit, empty);
		assertEquals(lit, screen.getPixel(298, 211));
		assertEquals(empty, screen.getPixel(367, 211));
		// A tap on the locked cell starts nothing, so the status stays 0.
		tap(500, 170);
		assertEquals(0, sc.status);
		swipe(600, 500, 300);
		while (sc.menu.moder)
			steps(1);
		// moder stays true while a page slides, so the test steps until the page settles.
		assertEquals(1, sc.menu.modeye);
		draw();
		tap(610, 260);
		while (sc.menu.moder)
			steps(1);
		assertEquals(2, sc.menu.modeye);
		draw();
		// A tap on the left side turns back a page at once; a tap on the right side turns forward.
		tap(180, 260);
		assertEquals(1, sc.menu.modeye);
		tap(768, 448);
		assertEquals(0, Menu.status);
	}

	@Test
	public void backKeyLeavesARunThenTheMenusThenAsksToExit() {
		GameMID gm = controller.get();
		openStage(10);
		gm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		// Leaving a stage-10 run with the back key has already written lock2 to the store.
		assertTrue(Menu.rms.contains("lock2"));
		while (sc.status == 13)
			steps(1);
		assertEquals(4, Menu.status);
		gm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, Menu.status);
		tap(750, 440);
		// From help, back returns to the main menu rather than asking to exit.
		gm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals(0, Menu.status);
		gm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(ask).getMessage());
		assertEquals(gm.getString(R.string.app_name) + " v1.0", shadowOf(ask).getTitle());
		// The exit dialog pauses the game; No clears the pause and leaves the activity running.
		assertTrue(GameMID.pause);
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling the main looper runs the work the click posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(GameMID.pause);
		assertFalse(gm.isFinishing());
		gm.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(gm.isFinishing());
		// Yes finishes the activity and kills the process.
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
