/*
 * Loads bind-install content at most once per stored flag. A supplied condition decides whether to
 * load; otherwise the flag stored under a built key is checked. After any load the flag is set, so
 * the default check declines next time.
 */
package analytics;

import android.app.Activity;

public class BindInstallHelper {


    public static void showFirstTimeBindInstall(Activity act, BindInstallCondition condition) {
        // 是否为第一次显示
        boolean first = false;
        if (condition != null) {
            first = condition.shouldBind();
        } else {
            String key = SpreadPrefs.buildKey(act, BindInstallKeys.FIRST_SHOW_BIND_INSTALL_KEY);
            first = !SpreadPrefs.getBoolean3(act, null, key);
        }
        if (first) {
            BindInstallManager.getInstance().loadBindInstall(act);
            String key = SpreadPrefs.buildKey(act, BindInstallKeys.FIRST_SHOW_BIND_INSTALL_KEY);
            // The flag is set even when a condition decided, so a later call without a condition
            // will not load again.
            SpreadPrefs.putValue(act, null, key, true);
        }

    }

}
