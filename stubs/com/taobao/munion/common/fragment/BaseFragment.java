// Stand-in for the Taobao munion SDK's com.taobao.munion.common.fragment.BaseFragment (plain stand-in, not the real SDK).
package com.taobao.munion.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.LruCache;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.ActionBarLayout;

/**
 * The base of the e-wall pages: the page's main view, a loading / failed overlay (a tap on
 * "failed" retries), a result for the page that opened it, and an image fetcher.
 */
public class BaseFragment extends Fragment implements View.OnClickListener {

	/** Gets the result of a page opened for one. */
	public interface ResultCallback {
		void onFragmentResult(int requestCode, int resultCode, Intent data);
	}

	/** A page that handles the taps of its views. */
	public interface ClickListener extends View.OnClickListener {
	}

	protected ActionBarLayout mMainView;
	private View statusView;
	private int resultCode = Activity.RESULT_CANCELED;
	private Intent resultData;
	private ImageFetcher imageFetcher;

	/** Called when the user taps the failed view. */
	protected void onRetry() {
		stopLoadingStatus();
	}

	@Override
	public void onClick(View v) {
		if (v != null && v == statusView) {
			onRetry();
		}
	}

	/** @return true when the page used the key */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/** Gets the result of a page this page opened for one; the base page takes none. */
	public void onFragmentResult(int requestCode, int resultCode, Intent data) {
	}

	public void setResult(int resultCode, Intent data) {
		this.resultCode = resultCode;
		this.resultData = data;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Intent getResultData() {
		return resultData;
	}

	public ImageFetcher getImageFetcher() {
		if (imageFetcher == null) {
			imageFetcher = new ImageFetcher();
		}
		return imageFetcher;
	}

	private void showStatus(View view) {
		stopLoadingStatus();
		if (mMainView == null) {
			return;
		}
		statusView = view;
		mMainView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void startLoadingStatus() {
		if (getActivity() == null) {
			return;
		}
		FrameLayout frame = new FrameLayout(getActivity());
		ProgressBar progress = new ProgressBar(getActivity());
		frame.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		frame.setClickable(true);
		showStatus(frame);
	}

	public void stopLoadingStatus() {
		if (statusView != null && mMainView != null) {
			mMainView.removeView(statusView);
		}
		statusView = null;
	}

	/** Shows the failed view; a tap on it calls {@link #onRetry()}. */
	public void setDefaultFailedStatus() {
		if (getActivity() == null) {
			return;
		}
		TextView failed = new TextView(getActivity());
		failed.setGravity(Gravity.CENTER);
		failed.setText("\u52a0\u8f7d\u5931\u8d25\uff0c\u70b9\u51fb\u91cd\u8bd5");
		failed.setBackgroundColor(0xFFFFFFFF);
		failed.setOnClickListener(this);
		showStatus(failed);
	}

	/**
	 * Loads images from the network into image views (kept in a memory cache); paused while
	 * a list flings.
	 */
	public static class ImageFetcher {
		private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
				(int) (Runtime.getRuntime().maxMemory() / 16)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getRowBytes() * value.getHeight();
			}
		};
		private final ExecutorService executor = Executors.newFixedThreadPool(2);
		private final Handler main = new Handler(Looper.getMainLooper());
		private final Object pauseLock = new Object();
		private boolean paused;

		public void load(final String url, final ImageView view) {
			if (url == null || view == null) {
				return;
			}
			Bitmap cached = CACHE.get(url);
			if (cached != null) {
				view.setImageBitmap(cached);
				return;
			}
			view.setTag(url);
			executor.execute(new Runnable() {
				@Override
				public void run() {
					waitWhilePaused();
					final Bitmap bitmap = download(url);
					if (bitmap == null) {
						return;
					}
					CACHE.put(url, bitmap);
					main.post(new Runnable() {
						@Override
						public void run() {
							if (url.equals(view.getTag())) {
								view.setImageBitmap(bitmap);
							}
						}
					});
				}
			});
		}

		/** pauses (true) or resumes (false) the loading */
		public void c(boolean pause) {
			synchronized (pauseLock) {
				paused = pause;
				if (!pause) {
					pauseLock.notifyAll();
				}
			}
		}

		private void waitWhilePaused() {
			synchronized (pauseLock) {
				while (paused) {
					try {
						pauseLock.wait();
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}

		private static Bitmap download(String url) {
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setConnectTimeout(10000);
				connection.setReadTimeout(20000);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = connection.getInputStream();
				try {
					return BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			} catch (Exception e) {
				return null;
			} finally {
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
	}
}
