/*
 * Returns a square image size string, the larger one only when the configured screen width is
 * strictly above 700.
 */
package analytics;

public class ImageSize {
    public static String getImageSize()
    {
        String string = "250x250";
        if(ConfigManager.getInstance().getScreenWidth() > 700)
        {
            string = "310x310";
        }
        return string;
    }
}
