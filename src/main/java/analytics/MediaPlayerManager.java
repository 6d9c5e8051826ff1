package analytics;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Plays one sound at a time: a local file, a remote file downloaded to a local one first, or a
 * stream. Playback starts as soon as the player is prepared.
 */
public class MediaPlayerManager {
	private static final String TAG = "MediaPlayerManager";

	MediaPlayer mediaPlayer;

	/** Plays a local file. */
	public void play(File file, MediaPlayer.OnPreparedListener preparedListener,
			MediaPlayer.OnCompletionListener completionListener) {
		play(file.getAbsolutePath(), new AutoStartPreparedListener(this, preparedListener), completionListener);
	}

	/** Plays the file at url: from the local copy if there is one, else after downloading it there. */
	public void play(String url, File file, MediaPlayer.OnPreparedListener preparedListener,
			MediaPlayer.OnCompletionListener completionListener) {
		if (file.exists() && file.length() > 0) {
			play(file, preparedListener, completionListener);
		} else {
			ThreadScheduler.executeJob(new DownloadAndPlayTask(this, url, file, preparedListener, completionListener));
		}
	}

	/** Streams the sound at url. */
	public void playStream(String url, MediaPlayer.OnPreparedListener preparedListener,
			MediaPlayer.OnCompletionListener completionListener) {
		play(url, new AutoStartPreparedListenerAlt(this, preparedListener), completionListener);
	}

	private synchronized void play(String source, MediaPlayer.OnPreparedListener autoStart,
			MediaPlayer.OnCompletionListener completionListener) {
		stop();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(autoStart);
		mediaPlayer.setOnCompletionListener(completionListener);
		try {
			mediaPlayer.setDataSource(source);
			mediaPlayer.prepareAsync();
		} catch (IOException e) {
			Log.e(TAG, "cannot play " + source, e);
			stop();
		} catch (IllegalStateException e) {
			Log.e(TAG, "cannot play " + source, e);
			stop();
		}
	}

	public synchronized boolean isPlaying() {
		return mediaPlayer != null && mediaPlayer.isPlaying();
	}

	public synchronized void pause() {
		if (isPlaying()) {
			mediaPlayer.pause();
		}
	}

	/** Stops and releases the current player, if any. */
	public synchronized void stop() {
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (IllegalStateException e) {
				Log.w(TAG, "stop", e);
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
}
