/*
 * On each tick message, passes the player's position to the optional listener and scales it onto
 * the seek bar: max 100 with position 30000 of 120000 ms gives 25. A zero duration skips the bar.
 */
package analytics;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	final AudioPlayer owner;
	
	ProgressHandler(AudioPlayer owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (owner.mediaPlayer == null) {
			return;
		}
		int position = owner.mediaPlayer.getCurrentPosition();
		int duration = owner.mediaPlayer.getDuration();
		if (owner.positionListener != null) {
			owner.positionListener.updatePosition(position);
		}
		if (duration > 0) {
			int sar = owner.seekBar.getMax() * position / duration;
			owner.seekBar.setProgress(sar);
		}
	}
}
