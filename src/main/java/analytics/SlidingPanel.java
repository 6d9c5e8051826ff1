/*
 * Builds a drawer from the slidingdowndrawer layout, with a handle button and content that is
 * either a Umeng exchange list or a list of recommended apps. The constructor reads the codeumeng
 * and isumeng attributes, inflates the layout and calls initViews, which sizes the handle,
 * positions the root and builds the two slide animations. loadContent picks the content: only a
 * background when offline, the exchange view once, cached recommendations, or a RecommendLoadTask
 * that downloads JSON off the main thread. Drag handling is installed separately by
 * initTouchHandling.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavivik.appwall.R;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.view.ExchangeViewManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A sliding drawer that shows either Umeng exchange ads or a downloaded list
 * of recommended apps.
 */
public class SlidingPanel extends RelativeLayout {

	private int animDuration = 500; // slide animation duration (ms)
	private float handleHeightDp = 60; // handle height in DP
	/**
	 * Set in initViews from handleHeightDp through dpToPx; for example, 60dp at density 2 gives
	 * 120px.
	 */
	int handleHeight; // converted handle height to pixels
	Button handleButton; // button used to hide/show the drawer
	int screenHeight; // screen dimensions used for animations
	View rootView; // reference to root view
	private ListView listView; // reference to the content in the ListView
	Animation slideUpAnimation; // slide up animator
	TranslateAnimation slideDownAnimation; // slide down animator
	/**
	 * Converted with dpToPx and subtracted from the slide distance, so this much of the drawer
	 * stays beyond the travel of the animations.
	 */
	int peekHeightDp = 50; // height of the drawer
	boolean opened = false; // if the drawer is open
	GestureDetector gestureDetector; // used to capture user interactions
	private DrawerGestureListener gestureListener; // used to process
													// interactions
	private boolean cacheMode = true; // whether cached recommendations are used
	View.OnTouchListener touchListener = new SwitcherTouchListener(this); // used to process
												// interactions
	private RelativeLayout contentLayout;
	private TypedArray attributes;
	private boolean useExchangeAd = true; // 在ListView中显示Umeng广告，还是下载应用列表
	private String umengCode = "";

	public SlidingPanel(Context context, AttributeSet attributeSet)
	{
		super(context, attributeSet);
		// Must be assigned before initViews, which casts it to Activity and reads its resources.
		this.context = context;
		attributes = context.obtainStyledAttributes(attributeSet,
				R.styleable.umeng);
		umengCode = attributes.getString(R.styleable.umeng_codeumeng);
		useExchangeAd = attributes.getBoolean(R.styleable.umeng_isumeng, true);

		rootView = View.inflate(context, R.layout.slidingdowndrawer, null);
		addView(rootView);
		initViews();
	}

	private void initViews() {
		listView = (ListView) rootView.findViewById(R.id.list);

		WindowManager wm = (WindowManager) ((Activity) context)
				.getWindowManager();
		// The full display height; margins and slide distances are all derived from it.
		screenHeight = wm.getDefaultDisplay().getHeight();

		// initialize the handleButton view
		handleButton = (Button) rootView.findViewById(R.id.btn);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);

		handleHeight = dpToPx(context, handleHeightDp);
		handleButton.setHeight(handleHeight);

		// position this view using relativelayout params
		RelativeLayout.LayoutParams rootParams = (RelativeLayout.LayoutParams) this
				.rootView.getLayoutParams();

		// The cast holds because addView gave rootView RelativeLayout params. The bottom margin
		// leaves only handleHeight pixels of vertical room: with a 1920px screen and a 120px
		// handle, the margin is 1800.
		rootParams.setMargins(0, 0, 0, screenHeight - handleHeight);
		// initialize drawer up/down animations

		slideUpAnimation = new TranslateAnimation(0, 0, 0, -(screenHeight
				- handleHeight - dpToPx(context, peekHeightDp)));
		slideUpAnimation.setDuration(animDuration);
		slideUpAnimation
				.setAnimationListener(new ExpandAnimationListener(this));

		// Mirrors slideUpAnimation, starting at the raised offset and returning to zero.
		slideDownAnimation = new TranslateAnimation(0, 0, -(screenHeight
				- handleHeight - dpToPx(context, peekHeightDp)), 0);
		slideDownAnimation.setDuration(animDuration);
		slideDownAnimation.setAnimationListener(new CollapseAnimationListener(
				this));

		// listen for clicks on the handle view
		handleButton.setOnClickListener(new SwitcherClickListener(this));
	}

	public int dpToPx(Context context, float dp) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Adding 0.5 before truncating rounds to the nearest pixel: 33dp at density 1.5 is 49.5,
		// plus 0.5 gives 50.
		int px = (int) (dp * (displayMetrics.density) + 0.5f);
		return px;
	}

	public void initTouchHandling() {
		// setup gesture detection
		handleButton.setOnTouchListener(touchListener);
		gestureListener = new DrawerGestureListener();
		// Created here rather than in the constructor, so gestureDetector and gestureListener stay
		// null until this method is called.
		gestureDetector = new GestureDetector(gestureListener);
		// With long press off, holding the finger still does not end the gesture, and later
		// movement still reaches onScroll.
		gestureDetector.setIsLongpressEnabled(false);
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		if (cm != null) {
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info != null) {
				// Both isConnected and the CONNECTED state are required. A null manager or no
				// active network yields false.
				if (info.isConnected()
						&& info.getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}

			}
		}

		return false;
	}

	/**
	 * Downloads the recommendation list in doInBackground and installs it on the main thread in
	 * onPostExecute. A null result leaves the list untouched.
	 */
	public class RecommendLoadTask extends AsyncTask<Void, Void, List<AppInfo2>> {

		@Override
		protected List<AppInfo2> doInBackground(Void... params) {

			// 取得建议列表
			return fetchRecommendations(params);
		}

		@Override
		protected void onPostExecute(List<AppInfo2> result) {
			showRecommendations(result);
		}

		protected List<AppInfo2> fetchRecommendations(Void... params) {
			try {
				HttpClient client = new DefaultHttpClient();
				// Connection and socket timeouts of 10000 ms each bound one stage of the request.
				client.getParams().setParameter("http.connection.timeout",
						10000);
				client.getParams().setParameter("http.socket.timeout", 10000);
				HttpPost post = new HttpPost(
						"http://appwall.example/app/api/mobile_AppUtility.ashx?");

				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("action",
						"get_more_app"));
				nameValuePairs.add(new BasicNameValuePair("alias",
						"android_nce"));
				// Sends action and alias as a UTF-8 form-encoded body.
				post.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));

				HttpResponse resp = client.execute(post);
				HttpEntity entity = resp.getEntity();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(entity.getContent()));
				StringBuilder builder = new StringBuilder();
				try {
					// Reads the whole body line by line. A read error keeps the lines read so far,
					// and parsing continues on them.
					for (String line = null; (line = reader.readLine()) != null;) {
						builder.append(line + "\n");
					}
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					reader.close();
				}
				String result = builder.toString();

				JSONObject jo = new JSONObject();
				// The body must be a top-level JSON array. Each element needs all six keys, or
				// getString throws and the whole result becomes null.
				JSONArray ja = new JSONArray(result);

				List<AppInfo2> recommendations = new ArrayList<AppInfo2>();
				for (int i = 0; i < ja.length(); i++) {
					AppInfo2 appInfo = new AppInfo2();
					jo = ja.getJSONObject(i);
					appInfo.setAppName(jo.getString("appname"));
					appInfo.setAppIcon(jo.getString("appicon"));
					appInfo.setDesc(jo.getString("desc"));
					appInfo.setVersion(jo.getString("ver"));
					appInfo.setDownUrl(jo.getString("downurl"));
					appInfo.setLinkUrl(jo.getString("linkurl"));
					recommendations.add(appInfo);
				}

				return recommendations;
			} catch (JSONException e) {
				// Any failure in the network, stream or JSON steps becomes null, which
				// showRecommendations ignores.
				return null;
			} catch (Exception e) {
				return null;
			}
		}
		
		protected void showRecommendations(List<AppInfo2> result) {
			super.onPostExecute(result);
			// 此方法在主线程执行，任务执行的结果作为此方法的参数返回
			if (result != null) {
				// Runs on the main thread. The list is also stored in ImageCache, so later
				// loadContent calls in cache mode reuse it instead of downloading again.
				RecommendAdapter adapter = new RecommendAdapter(context,
						result, listView);
				listView.setAdapter(adapter);
				ImageCache.getInstance().setItems(result);
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 此方法在主线程执行，任务执行之前的准备工作
		}
	}

	/**
	 * checks network availability and starts content loading
	 */
	public void loadContent() {
		// When offline, the content shows the ad_default background and nothing is loaded; a later
		// call can try again.
		if (!isNetworkAvailable(context)) {
			setContentViewBackground(R.drawable.ad_default);
			return;
		}
		if (useExchangeAd) {
			// Keeps the exchange view from being added more than once. The flag is set only when a
			// non-empty umengCode is used, so with an empty code every call does nothing.
			if (exchangeLoaded) {
				return;
			}
			ViewGroup contenter = (ViewGroup) rootView
					.findViewById(R.id.trueContent);
			if (umengCode != null && !umengCode.equals("")) {
				ExchangeDataService exchange = new ExchangeDataService(
						umengCode);
				new ExchangeViewManager(context, exchange).addView(contenter,
						listView);
				exchange.initializeListener = new BackgroundInitListener(this,
						contenter);
				exchangeLoaded = true;
			}

		} else if (cacheMode) {
			// Cache mode reuses the list ImageCache holds from an earlier download and starts a
			// download only when that list is null or empty.
			List<AppInfo2> items = loadRecommendations();

			if (items == null || items.size() == 0) // 还没有缓存，现在去下载
			{
				RecommendLoadTask task = new RecommendLoadTask();
				task.execute();
				return;
			}
			// 已有缓存
			RecommendAdapter adapter = new RecommendAdapter(context, items,
					listView);
			listView.setAdapter(adapter);

		} else {

			// With cache mode off, every call starts a new download and replaces the adapter when
			// it finishes.
			RecommendLoadTask task = new RecommendLoadTask();
			task.execute();
		}
	}

	/**
	 * Declared here, but like every field it is initialized before the constructor body runs.
	 */
	private boolean exchangeLoaded = false;

	/**
	 * returns the list of recommendations from the internal cache
	 */
	private List<AppInfo2> loadRecommendations() {
		return ImageCache.getInstance().getItems();
	}

	public boolean isOpened() {
		return opened;
	}

	public void setCacheMode(boolean enable) {
		this.cacheMode = enable;
	}

	public boolean isCacheMode() {
		return this.cacheMode;
	}

	public void triggerHandleClick() {
		// performClick runs the SwitcherClickListener installed in initViews, as if the user had
		// tapped the handle.
		handleButton.performClick();
	}

	Context context;

	class DrawerGestureListener implements GestureDetector.OnGestureListener {
		float downX, downY;
		/**
		 * Captured once, when initTouchHandling creates the listener. The cast requires the
		 * panel's own params to be RelativeLayout params at that moment.
		 */
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();

		@Override
		public boolean onDown(MotionEvent e) {
			// Returning true claims the gesture, so later move events reach onScroll.
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			// The bottom margin follows the finger: with screenHeight 1920 and a raw Y of 800, the
			// margin becomes 1120. requestLayout applies it at once.
			layoutParams.setMargins(0, 0, 0, screenHeight - (int) e2.getRawY());
			requestLayout();

			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// Flings are not consumed; only scrolling moves the panel.
			return false;
		}
	}

	public void setContentViewBackground(int resId) {
		// Does nothing when the inflated layout had no view with id content.
		if (contentLayout != null)
			contentLayout.setBackgroundResource(resId);
	}

	public void setContentViewBackgroundColor(int color) {
		if (contentLayout != null)
			contentLayout.setBackgroundColor(color);
	}
}
