package analytics;

import static analytics.PromoTests.app;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hj.cet4.ui.GuideActivity;
import com.hj.cet4.ui.LoadingActivity;
import com.hj.cet4.ui.MainActivity;
import com.hj.download.DownloadAppService;
import com.hj.spread.R;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindInstallViewTest {
	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
		PlainHttps.on();
	}

	@After
	public void tearDown() {
		PlainHttps.off();
	}

	@Test
	public void theFirstLaunchFetchesTheOfferTheGuideShows_onlyCheckedAppsDownload() throws Exception {
		final LoadingActivity loading = SplashViewTest.launch();
		waitFor(() -> BindInstallManager.getInstance().bindInstallObject != null && loading.isFinishing());
		Intent intent = shadowOf(loading).getNextStartedActivity();
		assertEquals(GuideActivity.class.getName(), intent.getComponent().getClassName());
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		LinearLayout apps = (LinearLayout) guide.findViewById(R.id.bind_select_layout);
		assertEquals(2, apps.getChildCount());
		assertEquals("Look words up offline.", ((TextView) apps.getChildAt(0).findViewById(R.id.bind_text)).getText().toString());
		assertEquals("Talk with teachers.", ((TextView) apps.getChildAt(1).findViewById(R.id.bind_text)).getText().toString());

		// unchecking CCTalk keeps it from the downloads; the button goes on to the shelf
		apps.getChildAt(1).performClick();
		guide.findViewById(R.id.bind_act_jump).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		Intent service = shadowOf(app()).peekNextStartedService();
		ArrayList<DownloadTask> tasks = (ArrayList<DownloadTask>) service.getSerializableExtra(DownloadAppService.EXTRA_DOWNLOAD_TASKS);
		assertTrue(tasks.get(0).isHidden());
		assertFalse(tasks.get(1).isHidden());
		waitFor(() -> shadowOf(app()).peekNextStartedService() == null);
		DownloadManager dm = (DownloadManager) app().getSystemService(Context.DOWNLOAD_SERVICE);
		assertEquals(1, shadowOf(dm).getRequestCount());

		// an app installed since is no longer offered
		PromoTests.install("com.hj.cctalk");
		guide = Robolectric.buildActivity(GuideActivity.class, intent).setup().get();
		assertEquals(1, ((LinearLayout) guide.findViewById(R.id.bind_select_layout)).getChildCount());
	}

	@Test
	public void laterLaunchesDoNotFetchTheOffer() throws Exception {
		app().getSharedPreferences("Guide", Context.MODE_PRIVATE).edit().putBoolean("ifStart1", false).commit();
		final LoadingActivity loading = SplashViewTest.launch();
		waitFor(() -> loading.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertNull(BindInstallManager.getInstance().bindInstallObject);
	}
}
