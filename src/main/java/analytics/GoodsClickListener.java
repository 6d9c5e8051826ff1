/*
 * Handles a tap on a goods cell. It posts the promoter to the event centre, builds an asynchronous
 * report of the click, and then opens the goods detail fragment with the item's url and id. All of
 * its state is fixed when the cell is bound: the fragment holder, promoter, cell position and the
 * two models. The report takes the user id from the fragment's page config and the page id and
 * type from its pageState, so both must be set before any click arrives.
 */
package analytics;

import android.os.Bundle;
import android.view.View;

import com.taobao.munion.ewall.ui.fragments.EWallPageFragment;
import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;
import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.c_2;
import com.umeng.newxp.controller.ExchangeDataService;
import com.umeng.newxp.net.XpReportClient;
import com.umeng.newxp.view.handler.UMEWallPromoter;

public class GoodsClickListener implements View.OnClickListener {
    final EWallPageFragment.FragmentHolder fragmentHolder;
    final UMEWallPromoter promoter;
    final int position;
    final ListItemModel itemModel;
    final GoodsModel goodsModel;

    public GoodsClickListener(EWallPageFragment.FragmentHolder fragmentHolder, UMEWallPromoter promoter, int position, ListItemModel itemModel, GoodsModel goodsModel) {
        this.fragmentHolder = fragmentHolder;
        this.promoter = promoter;
        this.position = position;
        this.itemModel = itemModel;
        this.goodsModel = goodsModel;
    }

    @Override
    public void onClick(View v) {
        EventCenter.getInstance().post(new PromoterEvent(promoter.promoter));
        // The builder chain takes the cell position, the user id, this promoter, the page id, the
        // item key, a value derived from the configured channel, the sku, and the page type
        // together with the item extras.
        com.umeng.newxp.net.m m = new com.umeng.newxp.net.m.a(fragmentHolder.context)
                .a(2)
                .b(position)
                .d(3)
                .c(fragmentHolder.fragment.pageModel.config.getUserId())
                .a(new Promoter[]{promoter})
                .c(fragmentHolder.fragment.pageState.getPageId())
                .g(itemModel.getKey())
                .f(c_2.a(ConfigManager.getInstance().getChannel(), (ExchangeDataService) null))
                .a(itemModel.getSku())
                .a(fragmentHolder.fragment.pageState.getPageType(), itemModel.extra)
                .a();
        // The report is sent asynchronously with no callback, so opening the detail page below
        // does not wait for it.
        new XpReportClient(fragmentHolder.context).sendAsync(m, null);
        // The keys goods_url and goods_id carry the goods model's url and id to the detail
        // fragment, which is opened by class name.
        final Bundle args = new Bundle();
        args.putString("goods_url", goodsModel.url);
        args.putString("goods_id", goodsModel.id);
        FragmentRouter.getInstance().openFragment(GoodsDetailFragment.class.getName(), args);
    }
}
