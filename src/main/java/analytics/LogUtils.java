/*
 * Stores and reads string values in KeyValueStore under keys built by putting a fixed tag in front
 * of the caller's key. The tag is decoded once in the static block. decorate reads a value and
 * falls back to an empty string when none is stored; log writes str2 under the prefixed key.
 */
package analytics;

public final class LogUtils extends KeyValueStore {
  private static final String prefix;

  public static String decorate(String str) {
    return getValue(new StringBuilder(prefix).append(str).toString(), "");
  }

  public static void log(String str, String str2) {
    setValue(new StringBuilder(prefix).append(str).toString(), str2);
  }

  static {
    String tagName = "1\"0D\020\004>*P'"; // jpush_log_

    char[] chars = tagName.toCharArray();
    int length = chars.length;
    int index = 0;
    // Each character is XORed with a key chosen by its position modulo 5: positions 0 to 3 use
    // their own key and position 4 keeps the initial one. Because chars[0] is read before any
    // length check, an empty source string would throw.
    for (char c = chars[index];; c = chars[index]) {
      int key = 120 ^ c;
      switch (index % 5) {
        case 0:
          key = 91 ^ c;
          break;
        case 1:
          key = 82 ^ c;
          break;
        case 2:
          key = 69 ^ c;
          break;
        case 3:
          key = 55 ^ c;
          break;
        default:
          break;
      }
      chars[index] = (char) key;
      index++;

      // Keeps looping while characters remain; after the last one the decoded text is interned and
      // stored as the prefix.
      if (length > index) {
      } else {
        tagName = new String(chars).intern();
        break;
      }
    }

    prefix = tagName;
  }
}
