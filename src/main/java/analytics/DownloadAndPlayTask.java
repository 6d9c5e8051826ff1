/*
 * Job that downloads a URL to a local file in process, then in deliverResult asks the owner to
 * play that file with the given prepared and completion listeners.
 */
package analytics;

import android.media.MediaPlayer;

import java.io.File;

/**
 * download a file, then play it.
 * 
 */
class DownloadAndPlayTask extends ThreadScheduler.ThreadJob<String, String> {
	/** target file */
	final private File file;
	final private MediaPlayer.OnPreparedListener preparedListener;
	final private MediaPlayer.OnCompletionListener completionListener;

	final MediaPlayerManager owner;
	
	/**
	 * The url goes to the ThreadJob superclass; process downloads to file whatever input it
	 * receives.
	 */
	DownloadAndPlayTask(MediaPlayerManager owner, String url, File file, MediaPlayer.OnPreparedListener l, MediaPlayer.OnCompletionListener c) {
		super(url);

		this.owner = owner;
		this.file = file;
		this.preparedListener = l;
		this.completionListener = c;
	}

	@Override
	protected String process(String input) {
		FileDownloader.download(input, file.getAbsolutePath());
		return file.getAbsolutePath();
	}

	@Override
	protected void deliverResult(String result) {
		// The result string is not read; the file field is what gets played.
		owner.play(file, preparedListener, completionListener);
	}

}
