// Stand-in for the Umeng xp SDK's e-wall report com.umeng.newxp.net.m (plain stand-in, not the real SDK).
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.newxp.Promoter;

/**
 * An e-wall goods report (built by {@link a}), sent by {@link XpReportClient}.
 */
public class m extends ReportRequest {

	public static class a {
		private final m report = new m();

		public a(Context context) {
		}

		private a put(String key, Object value) {
			if (value != null) {
				report.params.put(key, String.valueOf(value));
			}
			return this;
		}

		/** action type */
		public a a(int actionType) {
			return put("action_type", actionType);
		}

		/** position of the item */
		public a b(int position) {
			return put("action_index", position);
		}

		/** page level */
		public a d(int pageLevel) {
			return put("page_level", pageLevel);
		}

		/** user id, then page id */
		public a c(String value) {
			return put(report.params.containsKey("user_id") ? "page_id" : "user_id", value);
		}

		public a a(Promoter[] promoters) {
			return put("promoters", promoterIds(promoters));
		}

		/** item key */
		public a g(String key) {
			return put("item_key", key);
		}

		/** app key */
		public a f(String appKey) {
			return put("app_key", appKey);
		}

		/** sku */
		public a a(String sku) {
			return put("sku", sku);
		}

		/** page type and extra data */
		public a a(String pageType, String extra) {
			put("page_type", pageType);
			return put("extra", extra);
		}

		public m a() {
			return report;
		}
	}
}
