/*
 * WebView that exposes a TbApi object to page script as TB_API from each constructor, and lets
 * callers add further script objects under names of their choosing.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.taobao.munion.ewall.ui.fragments.GoodsDetailFragment;

public class JsBridgeWebView extends BaseWebView {

	public JsBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initJsInterface();
	}

	public JsBridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initJsInterface();
	}

	public JsBridgeWebView(Context context) {
		super(context);
		initJsInterface();
	}

	private void initJsInterface() {
		addJavascriptInterface(new TbApi(), "TB_API");
	}

	@Override
	public void setJSInterface(Object jsInterface, String key) {
		addJavascriptInterface(jsInterface, key);
	}

	public class TbApi {

		/**
		 * Callable from page script; opens GoodsDetailFragment through FragmentRouter with the URL
		 * and id in a Bundle under goods_url and goods_id.
		 */
		@JavascriptInterface
		public void openGoodsDetail(String goodsUrl, String goodsId) {
			Bundle data = new Bundle();
			data.putString("goods_url", goodsUrl);
			data.putString("goods_id", goodsId);
			FragmentRouter.getInstance().openFragment(GoodsDetailFragment.class.getName(), data);
		}
	}
}
