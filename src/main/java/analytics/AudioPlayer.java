package analytics;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.widget.SeekBar;

import com.hj.cet4.ui.ContentActivity;

import java.io.IOException;
import java.util.Timer;

/**
 * 课文音频播放器：用 MediaPlayer 播放 SD 卡中的 *.hjmp3 文件，
 * 定时（ProgressTimerTask/ProgressHandler）刷新进度条并回调 ContentActivity.onPlaybackProgress，
 * 播放完毕回调 ContentActivity.onPlaybackCompleted。
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String TAG = "AudioPlayer";
	/** 刷新进度的间隔（毫秒） */
	public static final int PROGRESS_PERIOD = 200;

	public MediaPlayer mediaPlayer;
	public SeekBar seekBar;
	public Handler handler;
	public PositionListener positionListener;

	private ContentActivity playbackListener;
	private Timer timer;
	private String source;
	private boolean prepared = false;

	/** 播放位置的回调 */
	public interface PositionListener {
		void updatePosition(int position);
	}

	/** 把播放位置转给课文界面 */
	static class ActivityPositionListener implements PositionListener {
		final ContentActivity activity;

		ActivityPositionListener(ContentActivity activity) {
			this.activity = activity;
		}

		@Override
		public void updatePosition(int position) {
			activity.onPlaybackProgress(position);
		}
	}

	public AudioPlayer(SeekBar seekBar) {
		this.seekBar = seekBar;
		handler = new ProgressHandler(this);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
	}

	public void setPlaybackListener(ContentActivity listener) {
		playbackListener = listener;
		positionListener = listener == null ? null : new ActivityPositionListener(listener);
	}

	/**
	 * 设置并载入音频文件
	 *
	 * @param path 音频文件路径（*.hjmp3）
	 */
	public void setSource(String path) {
		source = path;
		prepared = false;
		if (mediaPlayer == null || path == null) {
			return;
		}
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(path);
			mediaPlayer.prepare();
			prepared = true;
		} catch (IOException e) {
			Log.e(TAG, "cannot load " + path, e);
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "cannot load " + path, e);
		} catch (IllegalStateException e) {
			Log.e(TAG, "cannot load " + path, e);
		} catch (SecurityException e) {
			Log.e(TAG, "cannot load " + path, e);
		}
	}

	public String getSource() {
		return source;
	}

	public boolean isPrepared() {
		return prepared;
	}

	/** 准备播放：显示总时长，开始定时刷新进度 */
	public void prepare() {
		if (mediaPlayer == null) {
			return;
		}
		if (!prepared && source != null) {
			setSource(source);
		}
		if (prepared && playbackListener != null) {
			playbackListener.shareText(formatTime(mediaPlayer.getDuration()));
		}
		if (timer == null) {
			timer = new Timer(true);
			timer.schedule(new ProgressTimerTask(this), PROGRESS_PERIOD, PROGRESS_PERIOD);
		}
	}

	public void play() {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
		}
	}

	public void pause() {
		if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	public boolean isPlaying() {
		return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
	}

	/** 停止刷新并释放播放器 */
	public void release() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		handler.removeCallbacksAndMessages(null);
		MediaPlayer player = mediaPlayer;
		mediaPlayer = null;
		prepared = false;
		if (player != null) {
			player.release();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (positionListener != null && mediaPlayer != null) {
			positionListener.updatePosition(mediaPlayer.getDuration());
		}
		if (playbackListener != null) {
			playbackListener.onPlaybackCompleted();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e(TAG, "playback error " + what + "/" + extra + " on " + source);
		prepared = false;
		return true; // 已处理，不再回调 onCompletion
	}

	/** 毫秒转为 mm:ss */
	public static String formatTime(int millis) {
		if (millis < 0) {
			millis = 0;
		}
		int minutes = millis / 60000;
		int seconds = (millis / 1000) % 60;
		return (minutes < 10 ? "0" : "") + minutes + ":" + (seconds < 10 ? "0" : "") + seconds;
	}
}
