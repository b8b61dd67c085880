/*
 * Checks what the activity does on its own around a run. Pausing mutes the music and puts the run
 * in status 2, and resuming brings back its level. Each volume key press moves the music stream by
 * one step.
 */
package iec.flychicken.en.hd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import org.junit.Test;

/** The jobs the activity does itself: pause and resume, and the volume keys. */
public class ActivityTest extends GameTest {
	@Test
	public void leavingMutesAndPausesTheRunComingBackRestoresTheMusic() {
		openStage(10);
		// 0.5 is the music level a first start gives, set by the store that startGame makes fresh.
		assertEquals(0.5f, shadowOf(sc.music.player).getLeftVolume(), 0);
		controller.pause();
		assertEquals(0f, shadowOf(sc.music.player).getLeftVolume(), 0);
		assertEquals(2, sc.status);
		controller.resume();
		// resume starts the game thread again, and hided stops it so the test keeps stepping by
		// hand.
		sc.hided = true;
		assertEquals(0.5f, shadowOf(sc.music.player).getLeftVolume(), 0);
		assertEquals(2, sc.status);
	}

	@Test
	public void volumeKeysRaiseAndLowerTheMusicStream() {
		AudioManager audio = (AudioManager) controller.get().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
		// From 5, one raise gives 6, and two lowers then give 4.
		assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		controller.get().onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
}
