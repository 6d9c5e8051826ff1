/*
 * Lets the content screen's seek bar scrub the audio. While the bar moves, progress is converted
 * to a time position, and the media player seeks there only when the touch ends. Both steps do
 * nothing without a player and its media player.
 */
package analytics;

import android.widget.SeekBar;

import com.hj.cet4.ui.ContentActivity;

public class ProgressSeekListener
    implements SeekBar.OnSeekBarChangeListener {
    final ContentActivity activity;
    /**
     * Target position in the player's duration units. Example: progress 25 of max 100 with a
     * duration of 200000 gives 25 * 200000 / 100 = 50000.
     */
    int seekPosition;
    public ProgressSeekListener(
        ContentActivity activity
    ) {
        this.activity = activity;
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.player != null
            && activity.player.mediaPlayer != null) {
            activity.player.mediaPlayer.seekTo(seekPosition);
        }
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }
    @Override
    public void onProgressChanged(
        SeekBar seekBar,
        int progress,
        boolean fromUser) {
        if (activity.player != null) {
            if (activity.player.mediaPlayer != null) {
                seekPosition = progress
                    * activity.player
                        .mediaPlayer
                        .getDuration()
                        / seekBar.getMax();
            }
        }
    }
}
