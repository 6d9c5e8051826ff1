/*
 * Fetches a list of apps from a fixed HTTP endpoint on a background thread and hands it to a
 * callback on the UI thread. doInBackground posts a UTF-8 form with action and alias fields, reads
 * the whole body as text, parses it as a JSON array and maps each object into an AppInfo2. Any
 * network or parse failure yields null, and onPostExecute calls the listener only for a non-null
 * result, so the caller is never told about a failure.
 */
package analytics;

import android.content.Context;
import android.os.AsyncTask;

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
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppListTask extends AsyncTask<Void, Void, List<AppInfo2>> {

	public interface AppListCallback {
		void onAppsLoaded(List<AppInfo2> apps);
	}

	private AppListCallback listener;

	/**
	 * The context argument is not stored; only the listener is kept.
	 */
	public AppListTask(final Context context,
			final AppListCallback listener) {
		this.listener = listener;
	}

	@Override
	protected List<AppInfo2> doInBackground(final Void... params) {
		String strResult = "";
		try {
			final HttpClient httpClient = new DefaultHttpClient();
			// Connect and read timeouts are both 10 000 ms; when either expires, execute throws
			// and the outer catch returns null.
			httpClient.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
			httpClient.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 10000);

			final HttpPost httpPost = new HttpPost(
					"http://apps.example/app/api/mobile_Utility.ashx?");
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("action", "get_more_app"));
			nameValuePairs
					.add(new BasicNameValuePair("alias", "android_nce"));
			httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
					HTTP.UTF_8));

			final HttpResponse httpResponse = httpClient.execute(httpPost);
			final HttpEntity httpEntity = httpResponse.getEntity();
			final BufferedReader reader = new BufferedReader(
					new InputStreamReader(httpEntity.getContent()));
			final StringBuilder buffer = new StringBuilder();
			String line = "";
			// A read error partway through is only printed, and whatever text was read before it
			// is still passed to the JSON parsing below.
			try {
				while ((line = reader.readLine()) != null) {
					buffer.append(line + "\n");
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
			reader.close();
			strResult = buffer.toString();
		} catch (final Exception e) {
			return null;
		}
		JSONObject jsonObj;

		try {
			jsonObj = new JSONObject();
			// The body must be a top-level JSON array; a top-level object or malformed text throws
			// and the task returns null.
			final JSONArray jsonArray = new JSONArray(strResult);
			final List<AppInfo2> apps = new ArrayList<AppInfo2>();

			for (int i = 0; i < jsonArray.length(); i++) {
				final AppInfo2 app = new AppInfo2();
				jsonObj = jsonArray.getJSONObject(i);

				// getString throws if any of the six keys is missing, so one incomplete entry
				// discards the whole list.
				app.setAppName(jsonObj.getString("appname"));
				app.setAppIcon(jsonObj.getString("appicon"));
				app.setDesc(jsonObj.getString("desc"));
				app.setVersion(jsonObj.getString("ver"));
				app.setDownUrl(jsonObj.getString("downurl"));
				app.setLinkUrl(jsonObj.getString("linkurl"));
				apps.add(app);
			}
			return apps;
		} catch (final JSONException e) {
			return null;
		} catch (final Exception e) {
			return null;
		}

	}

	@Override
	protected void onPostExecute(final List<AppInfo2> result) {
		super.onPostExecute(result);
		// An empty array still reaches the listener as an empty list; only null results are
		// dropped.
		if (result != null && this.listener != null) {
			this.listener.onAppsLoaded(result);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

}
