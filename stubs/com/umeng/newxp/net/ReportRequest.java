// Stand-in for the Umeng xp SDK's com.umeng.newxp.net.ReportRequest (plain stand-in, not the real SDK).
package com.umeng.newxp.net;

import android.content.Context;

import com.umeng.newxp.Promoter;
import com.umeng.newxp.common.CommonParams;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A show/click report: its parameters, sent by {@link XpReportClient}.
 */
public class ReportRequest {
	protected final Map<String, String> params = new LinkedHashMap<String, String>();

	protected ReportRequest() {
	}

	public Map<String, String> getParams() {
		return params;
	}

	static String promoterIds(Promoter[] promoters) {
		StringBuilder sb = new StringBuilder();
		if (promoters != null) {
			for (Promoter p : promoters) {
				if (p == null) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(',');
				}
				sb.append(p.promoter != null ? p.promoter : p.url);
			}
		}
		return sb.toString();
	}

	public static class Builder {
		private final ReportRequest request = new ReportRequest();

		public Builder(Context context) {
		}

		private Builder put(String key, Object value) {
			if (value != null) {
				request.params.put(key, String.valueOf(value));
			}
			return this;
		}

		public Builder setActionType(int type) {
			return put("action_type", type);
		}

		public Builder setPageLevel(int level) {
			return put("page_level", level);
		}

		public Builder setFilterType(int type) {
			return put("filter_type", type);
		}

		public Builder setTimeConsuming(long ms) {
			return put("time_consuming", ms);
		}

		public Builder setLayoutType(int type) {
			return put("layout_type", type);
		}

		public Builder setPromoters(Promoter[] promoters) {
			return put("promoters", promoterIds(promoters));
		}

		public Builder setCommonParams(CommonParams common) {
			if (common != null) {
				request.params.putAll(common.toMap());
			}
			return this;
		}

		public Builder setSlotId(String slotId) {
			return put("slot_id", slotId);
		}

		public Builder setSession(String sessionId, String psid) {
			put("sid", sessionId);
			return put("psid", psid);
		}

		public ReportRequest build() {
			return request;
		}
	}
}
