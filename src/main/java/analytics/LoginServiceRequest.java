/*
 * Builds a loginService request that posts a Bundle holding the utdid to EventCenter on every
 * construction. Only when isLaunch is true is parameter a added, built by ExtendedPingbackBuilder
 * from the context. The request goes to a fixed URL and configure applies unsigned RequestOptions.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;

public class LoginServiceRequest extends AsyncJob {
    public LoginServiceRequest(final Context context, final boolean isLaunch) {
        this.setMethod("loginService");

        Bundle deviceInfo = new Bundle();
        deviceInfo.putString("utdid", UtdidManager.getInstance().getUtdid());
        EventCenter.getInstance().post(deviceInfo);

        if (isLaunch) {
            try {
                this.addParam(
                        "a",
                        ExtendedPingbackBuilder.create((Bundle) null).buildQuery(context)
                        );
            } catch (UnsupportedEncodingException e) {
                // An encoding failure while building the query is only printed, so the request
                // goes out without parameter a.
                e.printStackTrace();
            }
        }
    }

    @Override
    public String getUrl() {
        return "http://re.m.taobao.com/data.htm?";
    }

    @Override
    protected void configure() {
        options = new RequestOptions();
        options.setSigned(false);
        apply(options);
    }
}
