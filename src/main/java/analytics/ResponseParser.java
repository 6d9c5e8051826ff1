/*
 * Pairs a request URL with a function that turns raw response bytes into a result object.
 */
package analytics;

public interface ResponseParser
{  
  String getUrl();
  Object parse(byte[] data);
}
