package analytics;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Loads the small bulb: GET BulbsConstants.MINOR_TABLE_URL (with the app's aliases, channel and
 * device id), answered by {"status":0,"data":[{"url","title","image","image_pressed"}]}
 * (data may also be a single object); then downloads the two icons. For a logged-in user
 * (token given) the page url goes through the auto-login url.
 */
public class BulbsLoader extends AsyncTaskLoader<BulbsInfo> {
	private final String token;
	private BulbsInfo result;

	public BulbsLoader(Context context, String token) {
		super(context);
		this.token = token == null ? "" : token;
		TokenStore.getInstance().init(context);
	}

	@Override
	protected void onStartLoading() {
		if (result != null) {
			deliverResult(result);
		}
		if (takeContentChanged() || result == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		result = null;
	}

	@Override
	public void deliverResult(BulbsInfo data) {
		result = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	public BulbsInfo loadInBackground() {
		Context context = getContext();
		String url = buildRequestUrl(context);
		BulbsUtils.requestBulbs(context, url);
		String body = HttpManager.getInstance().get(url);
		if (TextUtils.isEmpty(body)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(body);
			if (json.optInt("status", 0) != 0) {
				return null;
			}
			JSONObject item = null;
			JSONArray list = json.optJSONArray("data");
			if (list != null && list.length() > 0) {
				item = list.optJSONObject(0);
			} else {
				item = json.optJSONObject("data");
			}
			if (item == null || TextUtils.isEmpty(item.optString("url"))) {
				return null;
			}
			BulbsInfo info = new BulbsInfo();
			info.url = item.optString("url");
			info.title = item.optString("title");
			if (!TextUtils.isEmpty(token)) {
				info.url = String.format(BulbsConstants.AUTO_LOGIN_URL, encode(token), encode(info.url));
			}
			BulbsUtils.reportBulbsUrl(context, info.url);
			info.normalBitmap = download(item.optString("image"));
			info.pressedBitmap = download(item.optString("image_pressed"));
			return info;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private String buildRequestUrl(Context context) {
		Uri.Builder builder = Uri.parse(BulbsConstants.MINOR_TABLE_URL).buildUpon();
		String aliases = BulbsUtils.getAliases(context);
		if (!TextUtils.isEmpty(aliases)) {
			builder.appendQueryParameter("aliases", aliases);
		}
		String channel = BulbsUtils.getChannel(context);
		if (!TextUtils.isEmpty(channel)) {
			builder.appendQueryParameter("channel", channel);
		}
		builder.appendQueryParameter("deviceid", BulbsUtils.getDeviceId(context));
		return builder.build().toString();
	}

	private static Bitmap download(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		return HttpManager.getInstance().downloadBitmap(url);
	}

	private static String encode(String s) throws UnsupportedEncodingException {
		return URLEncoder.encode(s, "UTF-8");
	}
}
