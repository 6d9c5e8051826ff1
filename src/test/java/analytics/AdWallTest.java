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
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hj.adwall.ADWallActivity;
import com.hj.adwall.R;
import com.taobao.munion.ewall.ui.fragments.FavGroupFragment;
import com.taobao.munion.ewall.ui.fragments.MyMunionFragment;
import com.taobao.munion.ewall2.Ewall2MiddleViewFragment;
import com.taobao.munion.ewall2.PullToRefreshWebView;
import com.umeng.newxp.controller.ExchangeDataService;

import java.io.File;
import java.util.ArrayList;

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
	public void theEWallOpensInItsHostFromTheExchangeDataAndShowsItsPages() throws Exception {
		// as README's host opens it: the e-wall slot's exchange data, then the e-wall as the first page
		PromoTests.EWallHost host = Robolectric.buildActivity(PromoTests.EWallHost.class).setup().get();
		final ExchangeDataService data = new ExchangeDataService("cet4_ewall");
		final int[] status = { -1 };
		data.requestDataAsyn(host, (received, promoters) -> status[0] = received);
		waitFor(() -> status[0] == 1);
		Ewall2MiddleViewFragment wall = new Ewall2MiddleViewFragment();
		wall.setExchangeData(data);
		FragmentRouter.getInstance().setRootFragment(wall);
		assertEquals(wall, PromoTests.page(host));

		// the main frame; two walls: the action bar shows the slot's name
		String pages = "http://static.promo.example/page/ewall_";
		WebView main = ((PullToRefreshWebView) wall.getView().findViewById(com.hj.cet4.R.id.pull_refresh_webview)).getRefreshableView();
		assertEquals(pages + "main.html?pagemode=1&mmusdk=1", shadowOf(main).getLastLoadedUrl());
		ArrayList<View> named = new ArrayList<View>();
		wall.getView().findViewsWithText(named, "cet4_ewall", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, named.size());
		wall.bottomBar.findViewWithTag("HOME").performClick();
		assertEquals(pages + "home.html?pagemode=1&mmusdk=1", shadowOf(main).getLastLoadedUrl());

		// the user tab: the user page, whose "guess you like" opens the recommend page; back tabs go back
		wall.bottomBar.findViewWithTag("USER").performClick();
		MyMunionFragment user = (MyMunionFragment) PromoTests.page(host);
		user.getView().findViewById(com.hj.cet4.R.id.munion_guess_like).performClick();
		View like = PromoTests.page(host).getView();
		assertEquals(pages + "like.html?pagemode=1&mmusdk=1", shadowOf((WebView) like.findViewById(com.hj.cet4.R.id.munion_main_webview)).getLastLoadedUrl());
		like.findViewWithTag("BACK").performClick();
		assertEquals(user, PromoTests.page(host));
		user.getView().findViewWithTag("BACK").performClick();
		assertEquals(wall, PromoTests.page(host));
		wall.bottomBar.findViewWithTag("FAVOURITE").performClick();
		assertTrue(PromoTests.page(host) instanceof FavGroupFragment);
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
