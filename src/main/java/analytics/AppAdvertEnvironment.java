/*
 * Keeps the ad API endpoint in a static field that applyEnvironment overwrites through whichever
 * init hook runs. The fetcher calls applyEnvironment before reading apiUrl.
 */
package analytics;

/**
 * 绑安环境
 */
public class AppAdvertEnvironment extends EnvironmentChecker {
    /**
     * Holds the production endpoint until a hook reassigns it; the field is process-wide, so the
     * last applyEnvironment call wins.
     */
    public static String apiUrl = "https://api.mobile.example/AppAdvert/GetAppAdvertising.ashx";

    public static void applyEnvironment() {
        AppAdvertEnvironment environment = new AppAdvertEnvironment();
        environment.initEnvironmen();
    }

    @Override
    protected void initBeta() {
        super.initBeta();
        apiUrl = "https://beta.api.mobile.example/AppAdvert/GetAppAdvertising.ashx";
    }

    @Override
    protected void initYZ() {
        super.initYZ();
        apiUrl = "https://yz.api.mobile.example/AppAdvert/GetAppAdvertising.ashx";
    }

    @Override
    protected void initZS() {
        super.initZS();
        apiUrl = "https://api.mobile.example/AppAdvert/GetAppAdvertising.ashx";
    }
}
