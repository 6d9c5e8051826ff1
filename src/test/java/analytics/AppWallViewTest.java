package analytics;

import static analytics.PromoTests.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavivik.appwall.R;
import com.quavivik.appwall2.AppWallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppWallViewTest {
	@Before
	public void setUp() throws Exception {
		PromoTests.reset();
	}

	/** A screen with the wall's entry view (no layout of the app places one); a tap opens the wall. */
	private static AppWallActivity open(boolean umeng, String code) {
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		AppWallView entry = new AppWallView(host);
		entry.setIsUserUmengXml(umeng);
		entry.setUmengCode(code);
		host.setContentView(entry);
		entry.findViewById(R.id.wallframe).performClick();
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
	}

	@Test
	public void ownModeListsTheRecommendedAppsAndATapOpensOne_thenFromTheCache() throws Exception {
		AppWallActivity wall = open(false, null);
		final ListView list = (ListView) wall.findViewById(R.id.appwall_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("HJ Class", ((TextView) row.findViewById(R.id.recommend_text_title)).getText().toString());
		assertEquals("Live English classes.", ((TextView) row.findViewById(R.id.recommend_text_desc)).getText().toString());
		row.performClick();
		assertEquals("http://static.promo.example/apk/hjclass.apk", shadowOf(wall).getNextStartedActivity().getDataString());

		ListView again = (ListView) open(false, null).findViewById(R.id.appwall_list);
		assertEquals(3, again.getAdapter().getCount());
	}

	@Test
	public void umengModeListsTheSlotsPromoters() throws Exception {
		AppWallActivity wall = open(true, "YOUR_SLOT_ID_2");
		final ListView list = (ListView) wall.findViewById(R.id.appwall_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("CCTalk", list.getAdapter().getItem(2));
		assertEquals(0xF2FFFFFF, ((ColorDrawable) wall.findViewById(R.id.appwall_trueContent).getBackground()).getColor());
		shadowOf(list).performItemClick(0);
		assertEquals("http://static.promo.example/apk/hjdict.apk", PromoTests.nextStarted(Intent.ACTION_VIEW).getDataString());
	}

	@Test
	public void noNetworkShowsTheDefaultPicture_anUnknownSlotListsNothing() throws Exception {
		PromoTests.network(false, false);
		AppWallActivity wall = open(false, null);
		assertEquals(R.drawable.ad_default, shadowOf(wall.findViewById(R.id.apwall_content).getBackground()).getCreatedFromResId());
		assertNull(((ListView) wall.findViewById(R.id.appwall_list)).getAdapter());

		PromoTests.network(true, false);
		wall = open(true, "NO_SUCH_SLOT");
		final View content = wall.findViewById(R.id.appwall_trueContent);
		waitFor(() -> content.getBackground() != null);
		assertNull(((ListView) wall.findViewById(R.id.appwall_list)).getAdapter());
		assertTrue(wall.findViewById(R.id.header_back).performClick() && wall.isFinishing());
	}
}
