/*
 * Static logging entry points that take a WebView and pass their string arguments to the shared
 * WebLogRegistry.logger; none of them reads the WebView. Most methods map one-to-one onto a logger
 * method. logDebugTriple differs: it builds a string from tagPrefix and its last argument without
 * keeping it, calls DebugLog.warn, then passes only its first two strings to errorPair. The two
 * tag strings are decoded once in the static block.
 */
package analytics;

import android.webkit.WebView;

public class WebViewLogger {

  /**
   * Holds the first decoded string; defaultTag holds the second.
   */
  private static final String tagPrefix;

  private static final String defaultTag;

  public static void logDebugTriple(WebView webView, String str, String str1, String str2) {
    // The logger is read before the StringBuilder work, so a later change to the registry field
    // does not affect this call.
    WebLogger logger = WebLogRegistry.logger;
    new StringBuilder(tagPrefix).append(str2).toString();
    DebugLog.warn();
    // Only str and str1 reach the logger; str2 goes no further than the discarded string built
    // above.
    logger.errorPair(str, str1);
  }

  public static void logVerbose(WebView webView, String str) {
    WebLogRegistry.logger.verbose(str);
  }

  public static void logDebug(WebView webView, String str) {
    WebLogRegistry.logger.debug(str);
  }

  public static void logDebugPair(WebView webView, String str, String str2) {
    WebLogRegistry.logger.logPair(str, str2);
  }

  public static void logWarning(WebView webView, String str) {
    WebLogRegistry.logger.warning(str);
  }

  public static void logWarningPair(WebView webView, String str, String str2) {
    WebLogRegistry.logger.warningPair(str, str2);
  }

  public static void logWarningTriple(WebView webView, String str, String str2, String str3) {
    WebLogRegistry.logger.warningTriple(str, str2, str3);
  }

  public static void logInfo(WebView webView) {
    // Carries no text at all; info is called with no arguments.
    WebLogRegistry.logger.info();
  }

  public static void logInfoPair(WebView webView, String str, String str2) {
    WebLogRegistry.logger.infoPair(str, str2);
  }

  public static void logInfoTriple(WebView webView, String str, String str2, String str3) {
    WebLogRegistry.logger.infoTriple(str, str2, str3);
  }

  public static void logError(WebView webView, String str) {
    WebLogRegistry.logger.error(str);
  }

  public static void logErrorPair(WebView webView, String str, String str2) {
    WebLogRegistry.logger.errorPair(str, str2);
  }

  public static void logInfoMessage(WebView webView, String str) {
    WebLogRegistry.logger.infoMessage(str);
  }

  // Decodes the string constants.
  static {
    // Decodes two strings. The first pass (data -1) stores its result in prefix and loads the
    // second source. Then data becomes 0 and the second pass leaves its result in tag before the
    // loop breaks.
    String tagName = "XJ\012\007_jx\0308)";
    int data = -1;
    String tag = null;
    String prefix = null;

    while (true) {
      char[] charArray = tagName.toCharArray();
      int length = charArray.length;
      int encoded = 0;
      for (char tagChar = charArray[encoded];; tagChar = charArray[encoded]) {
        // This key applies when the position modulo 5 is 4; positions 0 to 3 each override it in
        // the switch.
        int decoded = 9 ^ tagChar;
        switch (encoded % 5) {
          case 0:
            decoded = 3 ^ tagChar;
            break;
          case 1:
            decoded = 29 ^ tagChar;
            break;
          case 2:
            decoded = 111 ^ tagChar;
            break;
          case 3:
            decoded = 101 ^ tagChar;
            break;
          default:
            break;
        }
        charArray[encoded] = (char) decoded;
        encoded++;
        if (length <= encoded) {
          break;
        }
      }
      tag = new String(charArray).intern();
      switch (data) {

        case 0:
          break;
        default:
          prefix = tag;
          tagName = "Tx\0153`fj";
          data = 0;
          continue;
      }
      break;
    }
    // prefix and tag are both assigned in the loop, so neither field stays null.
    tagPrefix = prefix;
    defaultTag = tag;
  }
}
