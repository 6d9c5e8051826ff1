/*
 * initSsl builds a TLS SSLContext from an AppTrustManager, the default key managers and a fresh
 * SecureRandom. It installs that context's socket factory as the default for every
 * HttpsURLConnection created afterward. If setup throws, the error is printed and the previous
 * default stays in place. The static trustManager field is set and read separately; initSsl does
 * not use it.
 */
package analytics;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

class SslHelper
{
  protected static X509TrustManager trustManager = null;
  public static X509TrustManager getTrustManager()
  {
    return trustManager;
  }
  public static void initSsl()
  {
    TrustManager[] trustManagers = { new AppTrustManager() };
    try
    {
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(null, trustManagers, new SecureRandom());
      HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void setTrustManager(X509TrustManager trustManager)
  {
    SslHelper.trustManager = trustManager;
  }
}
