package com.hj.cet4.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.hj.cet4.fragment.ShelfFragment;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import analytics.AppConfig;
import analytics.BookDbHelper;
import analytics.DownloadTaskManager;
import analytics.SpreadPreferences;

/** Helpers of the menu, BBS, deep link and update tests. */
class SideTesting {

	/** Statics the app keeps between tests of one sandbox. */
	static void resetStatics() {
		AppConfig.SD_BASE_DIR = Environment.getExternalStorageDirectory().getPath() + "/HJApp/";
		AppConfig.extras.clear();
		AppConfig.pageState = 0;
		BookDbHelper.database = null;
		ShelfFragment.bookLimit = 0;
		ReflectionHelpers.setStaticField(SpreadPreferences.class, "instance", null);
		((Map<?, ?>) ReflectionHelpers.getStaticField(DownloadTaskManager.class, "instances")).clear();
	}

	/** The device is on Wi-Fi (Robolectric's default network has no type name, which the usage report reads), or offline. */
	static void setOnline(Context context, boolean online) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = null;
		if (online) {
			wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
					true, NetworkInfo.State.CONNECTED);
			ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		}
		shadowOf(manager).setActiveNetworkInfo(wifi);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** Waits (bounded) until the AsyncTasks queued so far have run, then runs what they posted to the main thread. */
	static void awaitAsyncTasks() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
		assertTrue(done.await(20, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** What a stub service holds, asked through its /__stub/ path. */
	static JsonArray held(String url) throws Exception {
		InputStreamReader in = new InputStreamReader(new URL(url).openStream(), "UTF-8");
		try {
			return JsonParser.parseReader(in).getAsJsonArray();
		} finally {
			in.close();
		}
	}
}
