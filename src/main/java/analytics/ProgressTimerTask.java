/*
 * Runs on the timer thread and posts an empty message to the player's handler only while playing
 * and while the seek bar is not pressed.
 */
package analytics;

import android.os.Message;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
	final AudioPlayer owner;
	ProgressTimerTask(AudioPlayer owner) {
		this.owner = owner;
	}
	@Override
	public void run() {
		if (owner.mediaPlayer == null) {
			return;
		}
		if (owner.mediaPlayer.isPlaying() && !owner.seekBar.isPressed()) {
			Message message = new Message();
			owner.handler.sendMessage(message);
		}

	}

}
