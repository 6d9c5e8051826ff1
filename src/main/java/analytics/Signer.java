package analytics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Posts a statistics payload to the stats host as the form field "content".
 */
public class Signer {

    static final int TIMEOUT = 30 * 1000;

    /**
     * @return the server's response (entity not yet read), or null when the request could not be made.
     */
    public static HttpResponse sign(String url, String content) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, TIMEOUT);
        HttpConnectionParams.setSoTimeout(params, TIMEOUT);
        DefaultHttpClient client = new DefaultHttpClient(params);
        try {
            HttpPost post = new HttpPost(url);
            List<NameValuePair> form = new ArrayList<NameValuePair>();
            form.add(new BasicNameValuePair("content", content == null ? "" : content));
            post.setEntity(new UrlEncodedFormEntity(form, "UTF-8"));
            return client.execute(post);
        } catch (IOException e) {
            DebugLog.error("post failed: " + e);
            if (DebugFlags.DEBUG) {
                e.printStackTrace();
            }
        } catch (IllegalArgumentException e) {
            DebugLog.error("bad url: " + url);
        }
        return null;
    }
}
