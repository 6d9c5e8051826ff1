/*
 * Decides how the goods detail page handles a link. A URL whose scheme is neither http nor https
 * is sent as an intent, as long as the fragment is attached; every other URL is loaded into the
 * fragment's page.
 */
package analytics;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;

public class GoodsUrlClient extends UrlInterceptClient {

    final GoodsDetailFragment fragment;

    public GoodsUrlClient(GoodsDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        try {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            if (!StringUtil.isEmpty(scheme) && !scheme.equals("http") && !scheme.equals("https")) {
                // While the fragment is detached, no intent is sent and the URL falls through to
                // loadUrl.
                if (fragment.isAdded()) {
                    Intent intent = new Intent();
                    intent.setData(uri);
                    fragment.startActivity(intent);
                    return true;
                }
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            GoodsDetailFragment.showToast(fragment, "请下载最新淘宝客户端");
            return true;
        }
        // The fragment loads the URL itself, and the method still returns false.
        GoodsDetailFragment.loadUrl(fragment, url);
        return false;
    }

}
