package iec.flychicken.en.hd;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound resource as the background music through MediaPlayer. The level is a
 * percentage, 0 to 100, of the stream volume, so 0 mutes it without stopping it.
 */
public class MusicPlayer {
	MediaPlayer player;

	public MusicPlayer(Context context, int resId) {
		player = MediaPlayer.create(context, resId);
	}

	public void setLevel(int level) {
		// Maps 0 to 100 onto MediaPlayer's 0.0 to 1.0 for both channels; level 50 gives 0.5.
		player.setVolume(level / 100f, level / 100f);
	}

	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	public void play() {
		player.start();
	}
}
