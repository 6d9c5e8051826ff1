package com.hj.cet4.ui;

import com.hj.function.spread.Interstitial;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hj.cet4.R;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import analytics.AppConfig;
import analytics.DownloadStore;
import analytics.DownloadTaskManager;

/** The update check MainActivity makes on start (VersionCheckTask) against the version the update server holds. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		SideTesting.setOnline(app, true);
		SideTesting.resetStatics();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void aNewerVersionIsOfferedDownloadedAndInstalled() throws Exception {
		// installed: versionCode 1 (manifest); the server holds a newer one
		Robolectric.buildActivity(MainActivity.class).setup();
		SideTesting.awaitAsyncTasks();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.findNewVersion), shadowOf(offer).getTitle().toString());
		JsonObject held = held();
		assertEquals(held.get("desc").getAsString(), shadowOf(offer).getMessage().toString());

		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		DownloadTaskManager manager = DownloadTaskManager.getInstance(app, "com.hj.cet4");
		for (int i = 0; i < 200 && !isDone(manager.getDownloadInfo("UPDATE1.0")); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		File apk = new File(Environment.getExternalStorageDirectory(), "HJApp/" + app.getString(R.string.app_name) + "/cet4-2.apk");
		assertEquals(apk.getPath(), manager.getDownloadInfo("UPDATE1.0").filePath);
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/side/update/cet4-2.apk").toPath()), Files.readAllBytes(apk.toPath()));

		// the completion broadcast reaches DownloadNotifyRecevier, which starts the installer
		shadowOf(Looper.getMainLooper()).idle();
		Intent install = Interstitial.nextStarted();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(held.get("url").getAsString(), manager.getDownloadInfo("UPDATE1.0").url);

		// not installed yet: the next start offers it again and installs the APK already downloaded
		Robolectric.buildActivity(MainActivity.class).setup();
		SideTesting.awaitAsyncTasks();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Uri.fromFile(apk), Interstitial.nextStarted().getData());
	}

	@Test
	public void theSameOrAnOlderVersionOffersNothing() throws Exception {
		int held = held().get("ver").getAsInt();
		for (int installed : new int[] { held, held + 1 }) {
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = installed;
			Robolectric.buildActivity(MainActivity.class).setup();
			SideTesting.awaitAsyncTasks();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
	}

	private static boolean isDone(DownloadStore.DownloadInfo info) {
		return info != null && info.status == 8;
	}

	/** What the update server answers for this app. */
	private static JsonObject held() throws Exception {
		InputStreamReader in = new InputStreamReader(new URL(AppConfig.UPDATE_URL).openStream(), "UTF-8");
		try {
			return JsonParser.parseReader(in).getAsJsonObject();
		} finally {
			in.close();
		}
	}
}
