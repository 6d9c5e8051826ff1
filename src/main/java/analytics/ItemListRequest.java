/*
 * Fills a SyncResponseParser with the parameters of an item-list resource request: SDK and
 * protocol versions, a slot id or app key, layout and landing flags from the ProductInfo, and
 * device, locale, network, location, time and app details read through the context held by
 * ConfigManager. Each value is written with put inside one outer try block, so an exception at any
 * step stops the filling and the request keeps only the keys written before it. The error is then
 * printed and logged.
 */
package analytics;

import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.common.ufp.Log;
import com.umeng.common.ufp.b;
import com.umeng.common.ufp.util.g;
import com.umeng.newxp.common.ExchangeConstants;
import com.umeng.newxp.common.b.a;
import com.umeng.newxp.common.c_2;
import com.umeng.newxp.controller.ExchangeDataService;

public class ItemListRequest extends SyncResponseParser {
    public ItemListRequest(ProductInfo pi) {
        try {
            this.put("sdk_version", ExchangeConstants.sdk_version);
            this.put("protocol_version", ExchangeConstants.protocol_version);
            // When g.d(pi.name) is false the slot id is sent; otherwise the app key from c_2.a is
            // tried, and if that fails the same check only a log line is written, so the request
            // carries neither key but construction goes on.
            if (!g.d(pi.name)) {
                this.put("slot_id", pi.name);
            } else {
                String appKey = c_2.a(ConfigManager.getInstance().getContext(), (ExchangeDataService) null);
                if (!g.d(appKey)) {
                    this.put("app_key", appKey);
                } else {
                    Log.b(
                            ExchangeConstants.LOG_TAG,
                            "Both UMENG_APPKEY and UMENG_SLOTID are empty, please specify either one. " +
                                    "Request aborted.");
                }
            }
            // channel is sent only when non-empty, and c_2.K is called again to fetch the value.
            if (!TextUtils.isEmpty(c_2.K(ConfigManager.getInstance().getContext()))) {
                this.put("channel", c_2.K(ConfigManager.getInstance().getContext()));
            }
            this.put("layout_type", pi.flagOne);
            // req_imgs is 1 when ExchangeConstants.DETAIL_PAGE is set, else 0.
            this.put("req_imgs", ExchangeConstants.DETAIL_PAGE ? 1 : 0);
            this.put("req_desc", 1L);
            this.put("resource_type", "itemlist");
            this.put("utdid", a.a(ConfigManager.getInstance().getContext()).a());
            String deviceId = b.q(ConfigManager.getInstance().getContext());
            this.put("device_id", deviceId);
            // idmd5 holds g.a applied to the same deviceId that is sent as device_id.
            this.put("idmd5", g.a(deviceId));
            this.put("device_model", Build.MODEL);
            this.put("os", "android");
            this.put("landing_type", pi.flagTwo);

            String mac = b.D(ConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(mac)) {
                this.put("mc", mac);
            }
            this.put("os_version", Build.VERSION.RELEASE);

            Configuration config = ConfigManager.getInstance().getContext().getResources().getConfiguration();
            // Both keys fall back to the literal string "null" when the configuration or its
            // locale is missing; otherwise a US English locale gives "English (United States)" for
            // locale and "en_US" for language.
            if (null != config && null != config.locale) {
                this.put("locale", config.locale.getDisplayName());
                this.put("language", config.locale.toString());
            } else {
                this.put("locale", "null");
                this.put("language", "null");
            }

            this.put("timezone", b.A(ConfigManager.getInstance().getContext()));

            this.put("resolution", b.v(ConfigManager.getInstance().getContext()));

            // conn[0] is sent as access and conn[1] is added only when conn[0] equals "2G/3G"; any
            // exception here, such as a too-short array, is caught locally and sets access to
            // "Unknown" without stopping the later keys.
            try {
                String[] conn = b.w(ConfigManager.getInstance().getContext());
                this.put("access", conn[0]);
                if ("2G/3G".equals(conn[0])) {
                    this.put("access_subtype", conn[1]);
                }
            } catch (Exception e) {
                this.put("access", "Unknown");
            }

            // The five GPS keys are sent only when c_2.M returns a location, each converted to a
            // string.
            Location gps = c_2.M(ConfigManager.getInstance().getContext());
            if (null != gps) {
                this.put("lat", String.valueOf(gps.getLatitude()));
                this.put("lng", String.valueOf(gps.getLongitude()));
                this.put("gps_type", gps.getProvider());
                this.put("gpst", String.valueOf(gps.getTime()));
                this.put("gps_accuracy", String.valueOf(gps.getAccuracy()));
            }

            this.put("cpu", b.f());
            String dataTime = g.a();
            // The value from g.a() is split on spaces: part 0 becomes date and part 1 time, so a
            // value with no space throws at index 1 and the outer catch leaves every later key
            // unset.
            String date = dataTime.split(" ")[0];
            String time = dataTime.split(" ")[1];
            this.put("date", date);
            this.put("time", time);

            this.put("brand", Build.MANUFACTURER);


            this.put("timezone", b.A(ConfigManager.getInstance().getContext()));

            // apnm, apvn, apvc and adnm are each added only when the returned string is non-empty.
            String apnm = b.H(ConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(apnm)) {
                this.put("apnm", apnm);
            }
            String apvn = b.o(ConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(apvn)) {
                this.put("apvn", apvn);
            }
            String apvc = b.n(ConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(apvc)) {
                this.put("apvc", apvc);
            }
            String adnm = b.p(ConfigManager.getInstance().getContext());
            if (!TextUtils.isEmpty(adnm)) {
                this.put("adnm", adnm);
            }
        } catch (Exception e) {
            // Reached on any exception above; keys already put stay in the request.
            e.printStackTrace();
            DebugLog.error("ewall page request e = " + e.toString());
        }

    }
}
