package analytics;

import static analytics.PromoTests.app;
import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.hj.cet4.R;
import com.hj.cet4.ui.BannerExample;
import com.hj.cet4.ui.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExchangeBannerTest {
	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
	}

	@Test
	public void theShelfBannerShowsTheSlotsPromoterAndATapReportsAndOpensIt_closeHidesIt() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ViewGroup ad = (ViewGroup) main.findViewById(R.id.library_ad0);
		waitFor(() -> ad.getChildAt(ad.getChildCount() - 1) instanceof TextView);
		TextView banner = (TextView) ad.getChildAt(ad.getChildCount() - 1);
		assertEquals("HJ Class", banner.getText().toString());
		banner.performClick();
		assertEquals("http://static.promo.example/apk/hjclass.apk", PromoTests.nextStarted(Intent.ACTION_VIEW).getDataString());
		final URL reports = new URL("http://ex.mobmore.example/__stub/reports");
		waitFor(() -> {
			try (InputStream in = reports.openStream()) {
				return new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("cet4_shelf_banner class 1");
			}
		});

		main.findViewById(R.id.shelf_close_ad).performClick();
		assertEquals(View.GONE, ad.getVisibility());
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), AdPrefs.getAdDate(app()));
	}

	@Test
	public void bannerExampleShowsABannerAndAList() throws Exception {
		BannerExample example = Robolectric.buildActivity(BannerExample.class).setup().get();
		final ViewGroup parent = (ViewGroup) example.findViewById(R.id.parent);
		final ListView list = (ListView) example.findViewById(R.id.list);
		waitFor(() -> parent.getChildCount() > 0 && list.getAdapter() != null);
		assertEquals("HJ Dict", ((TextView) parent.getChildAt(0)).getText().toString());
		assertEquals(3, list.getAdapter().getCount());
		assertTrue(list.getAdapter().getItem(1).equals("HJ Class"));
	}
}
