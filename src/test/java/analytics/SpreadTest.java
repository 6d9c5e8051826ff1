package analytics;

import static analytics.PromoTests.app;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.hj.adwall.ADWallActivity;
import com.hj.cet4.ui.MainActivity;
import com.hj.download.DownloadAppService;
import com.hj.function.spread.FileManager;
import com.hj.function.spread.SpreadActivity;
import com.hj.spread.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpreadTest {
	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
	}

	/** Launches the shelf, whose SpreadThread shows the cached interstitial and fetches the next one. */
	private static Intent launch() throws Exception {
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final Intent[] spread = new Intent[1];
		final long end = System.currentTimeMillis() + 3000;
		// the thread asks for the interstitial at once and fetches after 2 s
		waitFor(() -> {
			Intent next = shadowOf(main).getNextStartedActivity();
			if (next != null && SpreadActivity.class.getName().equals(next.getComponent().getClassName())) {
				spread[0] = next;
			}
			return System.currentTimeMillis() > end;
		});
		return spread[0];
	}

	@Test
	public void theDaysInterstitialShowsFromTheNextLaunchAndItsClickDownloads() throws Exception {
		// the first launch shows nothing; it caches the ads and their pictures
		assertNull(launch());
		final File picture = new File(FileManager.getPirtureADBgPath("class_big.png"));
		waitFor(() -> picture.exists() && new File(FileManager.getPirtureADBgPath("dict_big.png")).exists());
		// a visit to the ad wall in between keeps the wall's ads to the wall
		HttpUtils.BASE_URL = "http://api.mobile.adwall.example/appAdvert/";
		final ADWallActivity wall = Robolectric.buildActivity(ADWallActivity.class).setup().get();
		waitFor(() -> wall.findViewById(com.hj.adwall.R.id.progressbar_layout).getVisibility() == View.GONE);

		Intent intent = launch();
		assertNotNull(intent);
		SpreadActivity spread = Robolectric.buildActivity(SpreadActivity.class, intent).setup().get();
		ImageView image = (ImageView) spread.findViewById(R.id.ad_big_bg);
		assertNotNull(image.getDrawable());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), SpreadPreferences.getInstance(app()).getLastShowTime());

		// the first-priority ad (HJ Class) downloads its apk after the no-Wi-Fi question
		image.performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(spread.isFinishing());
		Intent download = shadowOf(app()).getNextStartedService();
		assertEquals(DownloadAppService.class.getName(), download.getComponent().getClassName());
		ArrayList<DownloadTask> tasks = (ArrayList<DownloadTask>) download.getSerializableExtra(DownloadAppService.EXTRA_DOWNLOAD_TASKS);
		assertEquals("http://static.promo.example/apk/hjclass.apk", tasks.get(0).getUrl());
		assertEquals("HJ Class", tasks.get(0).getTitle());

		// shown today: the next launch waits for tomorrow
		assertNull(launch());
	}

	@Test
	public void cancelCloses_noPictureOrNoContentShowsNothing_noNetworkFetchesNothing() throws Exception {
		PromoTests.network(false, false);
		assertNull(launch());
		assertNull(SpreadPreferences.getInstance(app()).getPrefs().getString("spread_ad_content", null));
		assertTrue(Robolectric.buildActivity(SpreadActivity.class).setup().get().isFinishing());

		PromoTests.network(true, true);
		launch();
		waitFor(() -> new File(FileManager.getPirtureADBgPath("dict_big.png")).exists());
		Intent intent = launch();
		SpreadActivity spread = Robolectric.buildActivity(SpreadActivity.class, intent).setup().get();
		spread.findViewById(R.id.ad_cancel).performClick();
		assertTrue(spread.isFinishing());

		// without the picture of an ad it is not shown
		new File(FileManager.getPirtureADBgPath("class_big.png")).delete();
		new File(FileManager.getPirtureADBgPath("dict_big.png")).delete();
		assertTrue(Robolectric.buildActivity(SpreadActivity.class, intent).setup().get().isFinishing());
	}
}
