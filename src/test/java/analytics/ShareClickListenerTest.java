package analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;
import com.umeng.newxp.view.common.g;
import com.umeng.newxp.view.handler.UMEWallPromoter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareClickListenerTest {

	@Test
	public void shareOfAGoodsCountsThePromoterAndOpensItsPage() throws Exception {
		// the goods page in the e-wall's host
		PromoTests.EWallHost activity = Robolectric.buildActivity(PromoTests.EWallHost.class).setup().get();
		EWallPageFragment page = new EWallPageFragment();
		FragmentRouter.getInstance().setRootFragment(page);
		assertEquals(page, PromoTests.page(activity));
		JSONObject json = new JSONObject("{\"promoter\":\"p42\",\"key\":\"k42\",\"sku\":\"s42\",\"title\":\"Word book\","
				+ "\"url\":\"http://ex.mobmore.example/goods/42\",\"price\":\"9.9\"}");
		ListItemModel item = ListItemModel.fromJson(json);
		MoveStatsTracker moves = (MoveStatsTracker) EventCenter.getInstance().getTracker(EventCenter.TRACKER_MOVE);
		int before = moves.getEventCount();

		// the grid's share button, as GoodsAdapter.getView sets it up (no server names a goods page url to fill the grid)
		View share = new View(activity);
		share.setOnClickListener(new ShareClickListener(new EWallPageFragment.FragmentHolder(activity, page),
				UMEWallPromoter.fromJson(json), 0, item, item.goods));
		share.performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(before + 1, moves.getEventCount());
		Dialog window = ShadowDialog.getLatestDialog();
		assertTrue(window instanceof g);
		assertTrue(window.isShowing());
		WebView web = (WebView) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://ex.mobmore.example/goods/42", shadowOf(web).getLastLoadedUrl());
	}
}
