package analytics;

import static analytics.PromoTests.app;
import static analytics.PromoTests.install;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.adwall.ADWallActivity;
import com.hj.adwall.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdWallTest {
	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
		HttpUtils.BASE_URL = "http://api.mobile.adwall.example/appAdvert/";
	}

	private ADWallActivity open() throws Exception {
		// as MainActivity's AdWallClickListener starts it
		Intent intent = new Intent().setClassName(app(), "com.hj.adwall.ADWallActivity");
		final ADWallActivity activity = Robolectric.buildActivity(ADWallActivity.class, intent).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar_layout).getVisibility());
		waitFor(() -> activity.findViewById(R.id.progressbar_layout).getVisibility() == View.GONE);
		return activity;
	}

	@Test
	public void bubblesOpenTheInfoDialogAndDownloadTheApk() throws Exception {
		install("com.hj.class");
		ADWallActivity activity = open();
		final RelativeLayout wall = (RelativeLayout) activity.findViewById(R.id.ad_bubble_wall_main);
		assertEquals("Hot apps", ((TextView) activity.findViewById(R.id.ad_bubble_wall_title)).getText().toString());
		// the installed app is left out (ad_existappisdisplay false); the icons were downloaded first
		assertEquals(3, wall.getChildCount());
		BubbleView first = (BubbleView) wall.getChildAt(0);
		assertEquals("HJ Dict", first.getADItem().getUrl());
		assertTrue(new File(FileManager.getIconFilePath("dict_icon.png")).length() > 0);

		// installing another advertised app lays the wall out again without it
		install("com.hj.dict");
		app().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.hj.dict")));
		waitFor(() -> wall.getChildCount() == 2);
		BubbleView bubble = (BubbleView) wall.getChildAt(0);
		assertEquals("CCTalk", bubble.getADItem().getUrl());

		// a tap plays the click animation, then opens the app's info dialog
		bubble.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		final Dialog info = ShadowDialog.getLatestDialog();
		assertEquals("CCTalk", ((TextView) info.findViewById(R.id.dialog_app_info_title)).getText().toString());
		assertEquals("1.4|20.3M", ((TextView) info.findViewById(R.id.dialog_app_info_second_title)).getText().toString());
		assertEquals("Talk with teachers.", ((TextView) info.findViewById(R.id.dialog_app_info_text)).getText().toString());
		waitFor(() -> new File(bubble.getADItem().getApkPath()).exists());

		// download: not on Wi-Fi, so it asks first; OK fetches the apk with a progress notification
		info.findViewById(R.id.dialog_app_info_download).performClick();
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.no_wifi_connected), shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		NotificationManager notifications = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		Intent install = PromoTests.nextStarted(Intent.ACTION_VIEW);
		assertFalse(info.isShowing());
		assertEquals(app().getString(R.string.toast_download_text) + "CCTalk", ShadowToast.getTextOfLatestToast());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(FileManager.getApkFilePath("cctalk.apk"), apk.getPath());
		assertTrue(apk.length() > 0);
		assertEquals(0, shadowOf(notifications).size());

		// without a network the download button only says so
		PromoTests.network(false, false);
		bubble.performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ADWallActivity.AppInfoDialog && ShadowDialog.getLatestDialog() != info);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_app_info_download).performClick();
		assertEquals(app().getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noServerShowsTheErrorAndATapRetries_aWallWithoutAdsShowsEmpty() throws Exception {
		File external = Environment.getExternalStorageDirectory();
		// the cs marker points the wall at the beta server, which does not answer
		File marker = new File(external, "HJApp/mamashuomingzichangyidianbijiaoanquancs");
		marker.getParentFile().mkdirs();
		marker.createNewFile();
		ADWallActivity activity = open();
		View error = activity.findViewById(R.id.network_error_layout);
		assertEquals(View.VISIBLE, error.getVisibility());
		error.performClick();
		assertEquals(View.GONE, error.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.progressbar_layout).getVisibility());
		waitFor(() -> error.getVisibility() == View.VISIBLE);

		// the yz (staging) server runs no wall for this app
		marker.delete();
		new File(external, "HJApp/mamashuomingzichangyidianbijiaoanquanyz").createNewFile();
		activity = open();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_layout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.network_error_layout).getVisibility());
	}
}
