/*
 * Starts playback as soon as a MediaPlayer finishes preparing, then forwards the prepared event to
 * an optional wrapped listener.
 */
package analytics;

import android.media.MediaPlayer;

/**
 * audio prepared listener. start auto after prepared.
 */
class AutoStartPreparedListener implements MediaPlayer.OnPreparedListener {

	final MediaPlayerManager owner;
	private final MediaPlayer.OnPreparedListener listener;
	
	AutoStartPreparedListener(MediaPlayerManager owner, MediaPlayer.OnPreparedListener l) {
		this.owner = owner;
		listener = l;
	}

	@Override
	public void onPrepared(MediaPlayer mp ) {
		// The owner's mediaPlayer is started, not mp, and this happens before the wrapped listener
		// is told.
		owner.mediaPlayer.start();

		if (null != listener)
			listener.onPrepared(mp);
	}
}
