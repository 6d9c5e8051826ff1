/*
 * Intercepts OAuth URLs on the OAuth page: a matching URL goes to the fragment's handler and is
 * consumed, and any other URL loads normally.
 */
package analytics;

import com.taobao.munion.ewall.ui.fragments.OauthFragment;

public class OauthUrlClient extends UrlInterceptClient {

    final OauthFragment fragment;

    public OauthUrlClient(OauthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        if (OauthFragment.getUrlHelper(fragment).isOauthUrl(url)) {
            OauthFragment.handleOauthUrl(fragment, url);
            return true;
        }
        return false;
    }
}
