package analytics;

import static analytics.PromoTests.app;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hj.cet4.ui.GuideActivity;
import com.hj.cet4.ui.LoadingActivity;
import com.hj.cet4.ui.MainActivity;
import com.hj.download.DownloadAppService;
import com.hj.spread.R;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {
	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
		PlainHttps.on();
	}

	@After
	public void tearDown() {
		PlainHttps.off();
	}

	/** The app's launch: the loading screen with its splash view. */
	static LoadingActivity launch() {
		return Robolectric.buildActivity(LoadingActivity.class).setup().get();
	}

	/** The first launch fetches the splash ad (and its picture) for the launches after it. */
	static LoadingActivity firstLaunch() throws Exception {
		LoadingActivity loading = launch();
		waitFor(() -> !SplashPrefs.getPicSdcardPath(app()).isEmpty()
				&& new File(Environment.getExternalStorageDirectory(), SplashPrefs.getPicSdcardPath(app())).exists());
		return loading;
	}

	private static String next(LoadingActivity loading) {
		Intent next = shadowOf(loading).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	@Test
	public void theAdShowsForItsDurationThenTheLaunchGoesOn_skipGoesOnAtOnce() throws Exception {
		LoadingActivity first = firstLaunch();
		assertEquals("/HJApp/spread/com.hj.cet4/class_big.png", SplashPrefs.getPicSdcardPath(app()));
		waitFor(() -> first.isFinishing());
		assertEquals(GuideActivity.class.getName(), next(first));

		LoadingActivity loading = launch();
		View splash = loading.findViewById(com.hj.cet4.R.id.splash_splashview);
		assertEquals(View.VISIBLE, splash.findViewById(R.id.splash_jump).getVisibility());
		assertNotNull(((ImageView) splash.findViewById(R.id.splash_imageview)).getDrawable());
		// the ad's own duration (3 s), not the default 2 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		assertNull(next(loading));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(MainActivity.class.getName(), next(loading));

		loading = launch();
		loading.findViewById(com.hj.cet4.R.id.splash_splashview).findViewById(R.id.splash_jump).performClick();
		assertEquals(MainActivity.class.getName(), next(loading));
	}

	@Test
	public void aClickAsksThenDownloads_cancelGoesBackToTheTimer() throws Exception {
		LoadingActivity first = firstLaunch();
		waitFor(() -> first.isFinishing());
		LoadingActivity loading = launch();
		View layout = loading.findViewById(R.id.splash_layout);
		layout.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertEquals(app().getString(R.string.splash_dialog_msg_download), ((TextView) ask.findViewById(R.id.message)).getText().toString());
		ask.findViewById(R.id.button2).performClick();
		assertTrue(!ask.isShowing());
		assertNull(shadowOf(app()).getNextStartedService());

		layout.performClick();
		ask = ShadowDialog.getLatestDialog();
		ask.findViewById(R.id.button1).performClick();
		Intent download = shadowOf(app()).getNextStartedService();
		ArrayList<DownloadTask> tasks = (ArrayList<DownloadTask>) download.getSerializableExtra(DownloadAppService.EXTRA_DOWNLOAD_TASKS);
		assertEquals("http://static.promo.example/apk/hjclass.apk", tasks.get(0).getUrl());
		// the timer goes on: the launch continues
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
		assertEquals(MainActivity.class.getName(), next(loading));
	}

	/** The timer is drawn in its own text colour, not in the splash's background colour. */
	@Test
	public void theTimerTakesItsOwnTextColour() {
		AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.splashDefaultBgColor, "#000000")
				.addAttribute(R.attr.splashDefaultTextColor, "#ff0000").build();
		SplashView splash = new SplashView(launch(), attrs);
		assertEquals(Color.RED, ((TextView) splash.findViewById(R.id.splash_timerview)).getCurrentTextColor());
	}
}
