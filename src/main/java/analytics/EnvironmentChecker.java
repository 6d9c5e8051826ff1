package analytics;

import android.os.Environment;

import java.io.File;

public class EnvironmentChecker {
    public static final int ENVIRONMENT_ZS = 1;
    public static final int ENVIRONMENT_YZ = 2;
    public static final int ENVIRONMENT_CS = 3;

    private static final String YZFile = "HJApp/mamashuomingzichangyidianbijiaoanquanyz";
    private static final String CSFile = "HJApp/mamashuomingzichangyidianbijiaoanquancs";

    /**
     * The CS marker is checked before the YZ marker, so CS wins when both files exist. No mounted
     * sdcard or no marker file gives ZS.
     */
    public static int environmenCheck() {
        if (!BitmapSaver.isSdcardMounted()) {
            LogUtil.logInfo("sdcard unavailiable");
            return ENVIRONMENT_ZS;
        }
        File yz = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + CSFile);
        if (yz.exists()) {
            return ENVIRONMENT_CS;
        }
        yz = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator
                + YZFile);
        if (yz.exists()) {
            return ENVIRONMENT_YZ;
        }

        return ENVIRONMENT_ZS;
    }

    /**
     * Runs exactly one init hook. Values other than the three constants fall back to initZS.
     */
    public void initEnvironmen() {
        switch (environmenCheck()) {
            case ENVIRONMENT_CS:
                initBeta();
                break;
            case ENVIRONMENT_YZ:
                initYZ();
                break;

            case ENVIRONMENT_ZS:
                initZS();
                break;
            default:
                initZS();
                break;
        }
    }

    /**
     * Empty hooks for subclasses to override.
     */
    protected void initYZ() {

    }

    protected void initBeta() {

    }

    protected void initZS() {

    }
}
