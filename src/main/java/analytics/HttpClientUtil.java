/*
 * Gathers the HTTP helpers: a gzip-compressed JSON POST that carries an authorization token and
 * returns a status code, a GET that returns text or a marker string, a GET that returns bytes with
 * retries, and a file download on a background thread. Header names, charset, user agent and
 * failure markers are all read by index from the strings table, which the static initializer fills
 * once when the class loads; every method depends on that table being complete. createClient is
 * the shared factory for clients, and fetchText, fetchBytesOnce and DownloadTask2 each get a fresh
 * client from it. postJson builds its own client instead. The public requesting flag is set to
 * true before each GET attempt and is never set back to false after class loading.
 */
package analytics;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public final class HttpClientUtil {
    /**
     * Holds 40 entries that the methods look up by fixed index, so changing the order in the
     * initializer changes every header, charset and marker that the methods use.
     */
    private static final String[] strings;
    public static boolean requesting;

    // Decodes the string table: each character is XORed with a repeating 5-value key.
    static {
        // The 40 slots match the 40 encoded strings the loop handles, stored at indexes 0 to 39.
        String[] decoded = new String[40];
        int index = 0;
        String encoded = "u\177!C^&1z\017"; // <<error>>
        // Starting at -1 sends the first pass to the default branch, which stores index 0; after
        // that, state n stores index n + 1, and state 38 stores the last entry at index 39.
        int state = -1;
        decode:
        while (true) {
            char[] charArray = encoded.toCharArray();
            int pos = 0;
            // The do-while reads charArray[0] before testing the length, so every encoded string
            // here must be nonempty.
            do {
                char c = charArray[pos];
                int key;
                // For example, position 7 gives 7 % 5 = 2 and so uses the third key value, and
                // position 10 starts the cycle again with the first.
                switch (pos % 5) {
                    case 0:
                        key = 73;
                        break;
                    case 1:
                        key = 67;
                        break;
                    case 2:
                        key = 68;
                        break;
                    case 3:
                        key = 49;
                        break;
                    default:
                        key = 44;
                        break;
                }
                charArray[pos] = (char) (c ^ key);
            } while (charArray.length > ++pos);
            String intern = new String(charArray).intern();
            // Each branch stores the string just decoded, then loads the next encoded string and
            // advances both index and state for the next pass.
            switch (state) {
                case 0:
                    decoded[index] = intern;
                    encoded = "}sr\021b&7dpO*&4EM+/!\021\001i66]\026"; // 406 Not Acceptable - url:
                    index = 2;
                    state = 1;
                    break;
                case 1:
                    decoded[index] = intern;
                    encoded = "}sp\021b&7dwC<- \021\001i66]\026"; // 404 Not Found - url:
                    index = 3;
                    state = 2;
                    break;
                case 2:
                    decoded[index] = intern;
                    encoded = "}st\021n('dcI86!BXindD^%y"; // 400 Bad Request - url:
                    index = 4;
                    state = 3;
                    break;
                case 3:
                    decoded[index] = intern;
                    encoded = "}s}\021o&-\"]E*7d\034\014<1(\013"; // 409 Conflict - url:
                    index = 5;
                    state = 4;
                    break;
                case 4:
                    decoded[index] = intern;
                    encoded = "/&0RDi7!IXindD^%y"; // fetch text - url:
                    index = 6;
                    state = 5;
                    break;
                case 5:
                    decoded[index] = intern;
                    encoded = "*/+BI"; // close
                    index = 7;
                    state = 6;
                    break;
                case 6:
                    decoded[index] = intern;
                    encoded = "indD^%y"; //  - url:
                    index = 8;
                    state = 7;
                    break;
                case 7:
                    decoded[index] = intern;
                    encoded = "}s|\021~,21T_=c\020XA,,1E\014dc1C@s"; // 408 Request Timeout - url:
                    index = 9;
                    state = 8;
                    break;
                case 8:
                    decoded[index] = intern;
                    encoded = "\012,*_I*7-^B"; // Connection
                    index = 10;
                    state = 9;
                    break;
                case 9:
                    decoded[index] = intern;
                    encoded = "u\177\"PE%& n[ 7,n\030ysz\017"; // <<failed_with_400>>
                    index = 11;
                    state = 10;
                    break;
                case 10:
                    decoded[index] = intern;
                    encoded = "\034\027\002\034\024"; // UTF-8
                    index = 12;
                    state = 11;
                    break;
                case 11:
                    decoded[index] = intern;
                    encoded = "<-!I\\, 0THi00PX<0dRC-&~\021"; // unexpected status code: 
                    index = 13;
                    state = 12;
                    break;
                case 12:
                    decoded[index] = intern;
                    encoded = "u\1776TX;:\033TT*&!UI-}z"; // <<retry_exceeded>>
                    index = 14;
                    state = 13;
                    break;
                case 13:
                    decoded[index] = intern;
                    encoded = ":&6GI;c!C^&1~\021"; // server error: 
                    index = 15;
                    state = 14;
                    break;
                case 14:
                    decoded[index] = intern;
                    encoded = "}st\021n('dcI86!BXindD^%y"; // 400 Bad Request - url:
                    index = 16;
                    state = 15;
                    break;
                case 15:
                    decoded[index] = intern;
                    encoded = "/&0RDi!=EI:ci\021Y;/~"; // fetch bytes - url:
                    index = 17;
                    state = 16;
                    break;
                case 16:
                    decoded[index] = intern;
                    encoded = "\012,*EI'7i}I'$0Y"; // Content-Length
                    index = 18;
                    state = 17;
                    break;
                case 17:
                    decoded[index] = intern;
                    encoded = "<--FM9"; // uniwap
                    index = 19;
                    state = 18;
                    break;
                case 18:
                    decoded[index] = intern;
                    encoded = "(- CC 'jAI;.-B_ ,*\037m\012\000\001b\177\026\015\001e{\006\021\017n\177\035\002\020t"; // android.permission.ACCESS_NETWORK_STATE
                    index = 20;
                    state = 19;
                    break;
                case 19:
                    decoded[index] = intern;
                    encoded = ";&4^^=c7EM=67\021O&'!\013\014"; // report status code: 
                    index = 21;
                    state = 20;
                    break;
                case 20:
                    decoded[index] = intern;
                    encoded = "\01060YC;*>PX ,*"; // Authorization
                    index = 22;
                    state = 21;
                    break;
                case 21:
                    decoded[index] = intern;
                    encoded = "*,*_I*7-GE=:"; // connectivity
                    index = 23;
                    state = 22;
                    break;
                case 22:
                    decoded[index] = intern;
                    encoded = "\010 'T\\=n\001_O&'-_K"; // Accept-Encoding
                    index = 24;
                    state = 23;
                    break;
                case 23:
                    decoded[index] = intern;
                    encoded = "xsj\001\002ymu\006\036"; // 10.0.0.172
                    index = 25;
                    state = 24;
                    break;
                case 24:
                    decoded[index] = intern;
                    encoded = "\012,*EI'7ieU9&"; // Content-Type
                    index = 26;
                    state = 25;
                    break;
                case 25:
                    decoded[index] = intern;
                    encoded = "\012/-TB=\0236^X& +]i1 !AX ,*\013\014"; // ClientProtocolException: 
                    index = 27;
                    state = 26;
                    break;
                case 26:
                    decoded[index] = intern;
                    encoded = "\013\"7XOi"; // Basic 
                    index = 28;
                    state = 27;
                    break;
                case 27:
                    decoded[index] = intern;
                    encoded = "z$3P\\"; // 3gwap
                    index = 29;
                    state = 28;
                    break;
                case 28:
                    decoded[index] = intern;
                    encoded = "\000\014\001IO,30XC'yd"; // IOException: 
                    index = 30;
                    state = 29;
                    break;
                case 29:
                    decoded[index] = intern;
                    encoded = "\021n\016AY:+ip\\9\010!H"; // X-Jpush-AppKey
                    index = 31;
                    state = 30;
                    break;
                case 30:
                    decoded[index] = intern;
                    encoded = ".9-A"; // gzip
                    index = 32;
                    state = 31;
                    break;
                case 31:
                    decoded[index] = intern;
                    encoded = "\012,*EI'7itB*, XB."; // Content-Encoding
                    index = 33;
                    state = 32;
                    break;
                case 32:
                    decoded[index] = intern;
                    encoded = "(34]E*\"0XC'l.BC'"; // application/json
                    index = 34;
                    state = 33;
                    break;
                case 33:
                    decoded[index] = intern;
                    encoded = "*.3P\\"; // cmwap
                    index = 35;
                    state = 34;
                    break;
                case 34:
                    decoded[index] = intern;
                    encoded = "!70A\002;,1EIg'!WM</0\034\\;,<H"; // http.route.default-proxy
                    index = 36;
                    state = 35;
                    break;
                case 35:
                    decoded[index] = intern;
                    encoded = "\003\0231BDd\002*U^&* "; // JPush-Android
                    index = 37;
                    state = 36;
                    break;
                case 36:
                    decoded[index] = intern;
                    encoded = "u\1770XA,,1E\022w"; // <<timeout>>
                    index = 38;
                    state = 37;
                    break;
                case 37:
                    decoded[index] = intern;
                    encoded = "-,3_@&\" \021J /!\021\001i66]\026"; // download file - url:
                    index = 39;
                    state = 38;
                    break;
                case 38:
                    decoded[index] = intern;
                    // The table is published only after its last entry is stored, and the loop
                    // then exits through the labelled break.
                    strings = decoded;
                    requesting = false;
                    break decode;
                default:
                    decoded[index] = intern;
                    encoded = "}su\021y'\"1ED&1-KI-ci\021Y;/~"; // 401 Unauthorized - url:
                    index = 1;
                    state = 0;
                    break;
            }
        }
    }

    /**
     * Sends the JSON to the host URL that ReportCache resolves for key 2. It returns -1 for an
     * unusable URL or a transport exception, -2 for an empty body, -3 when no usable token is
     * produced, and -4 when encoding or compression fails. The statuses 200, 401, 404 and 429 are
     * returned as they are, any 5xx comes back as 500, and every other status gives -5.
     */
    public static int postJson(Context context, JSONObject jSONObject, boolean z) {
        String token;
        String resolveHostUrl = ReportCache.resolveHostUrl(2);
        if (!URLUtil.isHttpUrl(resolveHostUrl)) {
            Logger2.logWarning();
            return -1;
        }
        HttpPost httpPost = new HttpPost(resolveHostUrl);
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // This client gets only the 30-second connect and read timeouts, not the protocol version,
        // charset or user agent that createClient sets.
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
        DefaultHttpClient defaultHttpClient = new DefaultHttpClient(basicHttpParams);
        // 0 is PackageManager.PERMISSION_GRANTED, so the network is inspected only when the app
        // holds the permission named by strings[20].
        if (0 == context.getPackageManager().checkPermission(strings[20], context.getPackageName())) {
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(strings[23])).getActiveNetworkInfo();
            // Type 1 is ConnectivityManager.TYPE_WIFI. Only a non-Wi-Fi network whose extra info
            // equals strings[35], [19] or [29] gets a default proxy of host strings[25] on port
            // 80, set under parameter name strings[36].
            if (activeNetworkInfo != null && activeNetworkInfo.getType() != 1) {
                String extraInfo = activeNetworkInfo.getExtraInfo();
                if (extraInfo != null
                        && (extraInfo.equals(strings[35]) || extraInfo.equals(strings[19]) || extraInfo.equals(strings[29]))) {
                    defaultHttpClient.getParams().setParameter(strings[36], new HttpHost(strings[25], 80));
                }
            }
        }
        // A null object becomes an empty body, which the blank check below then handles.
        String body = jSONObject != null ? jSONObject.toString() : "";
        if (StringUtils3.isBlank(body)) {
            Logger2.logDebug();
            return -2;
        }
        // strings[32] is the value of two request headers and, below, also the content encoding of
        // the entity, so the headers and the body agree.
        httpPost.addHeader(strings[26], strings[34]);
        httpPost.addHeader(strings[33], strings[32]);
        httpPost.addHeader(strings[24], strings[32]);
        httpPost.addHeader(strings[31], obvilix.DeviceInfo.getAppKey(context));
        if (body == null) {
            token = ReportCache.computeToken(context);
        } else {
            // The token is derived from the exact body text, so the body must not change between
            // here and sending.
            token = ReportCache.computeTokenForKey(context, body, 2);
        }
        boolean hasToken;
        if (StringUtils3.isBlank(token)) {
            Logger2.logDebug();
            hasToken = false;
        } else {
            // The token is encoded, and the authorization header strings[22] gets strings[28]
            // followed by the encoded value; a blank result at either step leads to -3.
            String encodeData = ReportCache.encodeData(token);
            if (StringUtils3.isBlank(encodeData)) {
                Logger2.logDebug();
                hasToken = false;
            } else {
                httpPost.addHeader(strings[22], strings[28] + encodeData);
                hasToken = true;
            }
        }
        if (!hasToken) {
            Logger2.logDebug();
            return -3;
        }
        try {
            // The body is encoded with charset strings[12] and gzip-compressed entirely in memory.
            byte[] bytes = body.getBytes(strings[12]);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(byteArrayOutputStream);
            gZIPOutputStream.write(bytes);
            // The gzip stream must be closed before toByteArray so that its final block and
            // trailer are in the array; reading earlier would give a truncated stream.
            gZIPOutputStream.close();
            byte[] bArr = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            ByteArrayEntity byteArrayEntity = new ByteArrayEntity(bArr);
            byteArrayEntity.setContentEncoding(strings[32]);
            httpPost.setEntity(byteArrayEntity);
        } catch (UnsupportedEncodingException e) {
            return -4;
        } catch (IOException e) {
            return -4;
        }
        try {
            HttpResponse execute = defaultHttpClient.execute(httpPost);
            int statusCode = execute.getStatusLine().getStatusCode();
            String message = strings[21] + statusCode;
            Logger2.logDebug();
            if (statusCode == 200) {
                return 200;
            }
            if (statusCode == 401) {
                Logger2.logUnauthorized();
                return 401;
            }
            if (statusCode == 404) {
                return 404;
            }
            if (statusCode == 429) {
                return 429;
            }
            // Integer division groups the 5xx range; for example 503 / 100 == 5, so 503 is
            // returned as 500.
            if (statusCode / 100 == 5) {
                return 500;
            }
            // Statuses not matched above, such as 302 or 400, all collapse to -5.
            return -5;
        } catch (ClientProtocolException e) {
            String message = strings[27] + e.getMessage();
            Logger2.logWarning();
            return -1;
        } catch (IOException e) {
            String message = strings[30] + e.getMessage();
            Logger2.logWarning();
            return -1;
        }
    }

    /**
     * Fetches a URL and returns the body text for a 2xx status, or a marker string from the table
     * in most other cases. Only transport failures are retried: an exception, a null response or a
     * missing status line. There are at most 5 attempts, with j milliseconds of sleep between
     * them, and after the last one strings[14] is returned. Any response that has a status line
     * ends the loop at once, so HTTP error statuses are never retried.
     */
    public static String fetchText(String str, int i, long j) {
        String message = strings[6] + str;
        Logger2.logDebug();
        // A delay outside 200 to 60000 ms is replaced by 2000; for example, 100 becomes 2000 and
        // 90000 becomes 2000.
        if (j < 200 || j > 60000) {
            j = 2000;
        }
        HttpGet httpGet = new HttpGet(str);
        httpGet.addHeader(strings[10], strings[7]);
        HttpEntity entity = null;
        int attempts = 0;
        while (true) {
            HttpResponse execute;
            try {
                requesting = true;
                // A new client is built on each attempt, so no connection state carries over from
                // a failed try.
                execute = createClient().execute(httpGet);
                if (execute == null || execute.getStatusLine() == null) {
                    execute = null;
                }
            } catch (Exception e) {
                Logger2.logError();
                execute = null;
            }
            if (execute != null) {
                int statusCode = execute.getStatusLine().getStatusCode();
                String result = null;
                if (statusCode >= 200 && statusCode < 300) {
                    try {
                        entity = execute.getEntity();
                        // The body is decoded with charset strings[12]; a null text or any
                        // exception while reading gives strings[0] instead.
                        result = EntityUtils.toString(entity, strings[12]);
                        if (result == null) {
                            Logger2.logError();
                            result = strings[0];
                        }
                    } catch (Exception e) {
                        Logger2.logException();
                        result = strings[0];
                    } finally {
                        // consumeContent releases the entity's resources whether or not reading
                        // succeeded.
                        if (entity != null) {
                            try {
                                entity.consumeContent();
                            } catch (IOException e) {
                                Logger2.logCloseError();
                            }
                        }
                    }
                } else if (statusCode >= 400 && statusCode < 500) {
                    // A 400 gives strings[11], and 401, 404, 406, 408 and 409 give strings[0]. Any
                    // other 4xx, such as 403 or 429, leaves result null, so the method returns
                    // null for it.
                    if (400 == statusCode) {
                        StringBuilder sb = new StringBuilder(strings[4]);
                        sb.append(str);
                        String obj = sb.toString();
                        Logger2.logDebug();
                        result = strings[11];
                    } else if (401 == statusCode) {
                        StringBuilder sb = new StringBuilder(strings[1]);
                        sb.append(str);
                        String obj = sb.toString();
                        Logger2.logDebug();
                        result = strings[0];
                    } else if (404 == statusCode) {
                        StringBuilder sb = new StringBuilder(strings[3]);
                        sb.append(str);
                        String obj = sb.toString();
                        Logger2.logDebug();
                        result = strings[0];
                    } else if (406 == statusCode) {
                        StringBuilder sb = new StringBuilder(strings[2]);
                        sb.append(str);
                        String obj = sb.toString();
                        Logger2.logDebug();
                        result = strings[0];
                    } else if (408 == statusCode) {
                        StringBuilder sb = new StringBuilder(strings[9]);
                        sb.append(str);
                        String obj = sb.toString();
                        Logger2.logDebug();
                        result = strings[0];
                    } else if (409 == statusCode) {
                        StringBuilder sb = new StringBuilder(strings[5]);
                        sb.append(str);
                        String obj = sb.toString();
                        Logger2.logDebug();
                        result = strings[0];
                    }
                } else if (statusCode >= 500 && statusCode < 600) {
                    // Any 5xx gives strings[0], with the status and URL put into the log message.
                    StringBuilder sb = new StringBuilder(strings[15]);
                    sb.append(statusCode);
                    sb.append(strings[8]);
                    sb.append(str);
                    String obj = sb.toString();
                    Logger2.logDebug();
                    result = strings[0];
                } else {
                    // Statuses outside the ranges above, such as 1xx or 3xx, also give strings[0].
                    StringBuilder sb = new StringBuilder(strings[13]);
                    sb.append(statusCode);
                    sb.append(strings[8]);
                    sb.append(str);
                    String obj = sb.toString();
                    Logger2.logDebug();
                    result = strings[0];
                }
                return result;
            }
            // attempts counts only transport failures; on the fifth, the request is aborted and
            // strings[14] is returned without a further sleep.
            attempts++;
            if (attempts >= 5) {
                httpGet.abort();
                return strings[14];
            }
            try {
                // The sleep is a fixed j between attempts, and an interrupt is swallowed, so
                // interrupting the thread does not stop the retries.
                Thread.sleep(j);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /**
     * Each call returns a new HTTP/1.1 client with charset strings[12], user agent strings[37],
     * Nagle's algorithm disabled and 30-second connect and read timeouts.
     */
    public static DefaultHttpClient createClient() {
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        HttpProtocolParams.setVersion(basicHttpParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(basicHttpParams, strings[12]);
        HttpProtocolParams.setUserAgent(basicHttpParams, strings[37]);
        HttpConnectionParams.setTcpNoDelay(basicHttpParams, true);
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 30000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 30000);
        return new DefaultHttpClient(basicHttpParams);
    }

    /**
     * Only the argument check and the thread start are synchronized; the download itself runs on a
     * new thread, so the callback fires there. With an empty URL or a null directory, the callback
     * fires at once on the caller's thread. The URL is trimmed before it is handed to the task.
     */
    public static synchronized void downloadFile(String str, String dir, DownloadCallback downloadCallback) {
        String message = strings[39] + str;
        Logger2.logInfo();
        if (TextUtils.isEmpty(str) || dir == null) {
            downloadCallback.onComplete(false, "");
        } else {
            new Thread(new DownloadTask2(str.trim(), dir, downloadCallback)).start();
        }
    }

    /**
     * Returns true for null, an empty string, or one of the markers strings[0], [11], [14] and
     * [38]; a callers check this in place of a null test on fetchText results.
     */
    public static boolean isFailure(String str) {
        return TextUtils.isEmpty(str) || str.equals(strings[0]) || str.equals(strings[11]) || str.equals(strings[14]) || str.equals(strings[38]);
    }

    /**
     * Calls fetchBytesOnce with 5 attempts and a 5000 ms base delay, up to 4 times, and stops at
     * the first non-null array. This allows at most 4 × 5 = 20 GET attempts in total, and null
     * comes back if all of them fail.
     */
    public static byte[] fetchBytes(String str, int i, long j, int retries) {
        byte[] bArr = null;
        for (int attempt = 0; attempt < 4 && (bArr = fetchBytesOnce(str, 5, 5000L)) == null; attempt++) {
        }
        return bArr;
    }

    private static byte[] fetchBytesOnce(String str, int i, long j) {
        // An attempt count outside 1 to 10 becomes 1, and a delay outside 200 to 60000 ms becomes
        // 2000.
        if (i <= 0 || i > 10) {
            i = 1;
        }
        if (j < 200 || j > 60000) {
            j = 2000;
        }
        String message = strings[17] + str;
        Logger2.logDebug();
        HttpGet httpGet;
        // A URL that HttpGet cannot parse makes the constructor throw, which returns null before
        // any request is made.
        try {
            httpGet = new HttpGet(str);
        } catch (Exception e) {
            return null;
        }
        httpGet.addHeader(strings[10], strings[7]);
        HttpEntity entity = null;
        int attempts = 0;
        while (true) {
            HttpResponse execute;
            try {
                requesting = true;
                execute = createClient().execute(httpGet);
            } catch (Exception e) {
                Logger2.logError();
                execute = null;
            }
            // Any response ends the loop, and only a 200 can yield data; every other status
            // returns null without retrying.
            if (execute != null) {
                int statusCode = execute.getStatusLine().getStatusCode();
                if (200 == statusCode) {
                    try {
                        entity = execute.getEntity();
                        if (entity == null) {
                            Logger2.logDebug();
                            return null;
                        }
                        Header firstHeader = execute.getFirstHeader(strings[18]);
                        String value = firstHeader != null ? firstHeader.getValue() : null;
                        // A missing Content-Length gives 0, which returns null even though the
                        // body was read; a non-numeric value throws, which the catch below turns
                        // into null.
                        int expectedLength = value != null ? Integer.parseInt(value) : 0;
                        byte[] byteArray = EntityUtils.toByteArray(execute.getEntity());
                        if (expectedLength == 0) {
                            Logger2.logDebug();
                            return null;
                        }
                        // The body is accepted when it is at least the declared length; a shorter
                        // body is logged and falls through to the null return after the finally
                        // block.
                        if (byteArray.length >= expectedLength) {
                            return byteArray;
                        }
                        Logger2.logDebug();
                    } catch (Exception e) {
                        Logger2.logError();
                        return null;
                    } finally {
                        if (entity != null) {
                            try {
                                entity.consumeContent();
                            } catch (IOException e) {
                                Logger2.logError();
                            }
                        }
                    }
                    return null;
                } else if (400 == statusCode) {
                    StringBuilder sb = new StringBuilder(strings[16]);
                    sb.append(str);
                    String obj = sb.toString();
                    Logger2.logDebug();
                    return null;
                } else if (404 == statusCode) {
                    StringBuilder sb = new StringBuilder(strings[3]);
                    sb.append(str);
                    String obj = sb.toString();
                    Logger2.logDebug();
                    return null;
                } else {
                    StringBuilder sb = new StringBuilder(strings[13]);
                    sb.append(statusCode);
                    sb.append(strings[8]);
                    sb.append(str);
                    String obj = sb.toString();
                    Logger2.logDebug();
                    return null;
                }
            }
            attempts++;
            // Only transport failures count toward the limit i; reaching it aborts the request and
            // returns null.
            if (attempts >= i) {
                httpGet.abort();
                return null;
            }
            try {
                // The backoff grows linearly: with j = 5000 and i = 5, the sleeps are 5000, 10000,
                // 15000 and 20000 ms before attempts 2 to 5.
                Thread.sleep(attempts * j);
            } catch (InterruptedException ignored) {
            }
        }
    }
}
