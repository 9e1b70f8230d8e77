package androidgames.framework.impl;

import android.media.MediaPlayer;

import java.io.IOException;

import androidgames.framework.Music;

/**
 * Stand-in for the game framework's music, played on a MediaPlayer that is already prepared, as
 * MediaPlayer.create returns it. A stopped sound is prepared again and
 * plays from the start.
 */
public class AndroidMusic implements Music {

	private final MediaPlayer mediaPlayer;
	private boolean prepared = true;

	public AndroidMusic(MediaPlayer mediaPlayer) {
		this.mediaPlayer = mediaPlayer;
	}

	@Override
	public void play() {
		try {
			if (!prepared) {
				mediaPlayer.prepare();
				mediaPlayer.seekTo(0);
				prepared = true;
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		mediaPlayer.start();
	}

	@Override
	public void stop() {
		mediaPlayer.stop();
		prepared = false;
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void dispose() {
		mediaPlayer.release();
	}
}
