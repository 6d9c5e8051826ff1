/*
 * Base preference key that BindInstallHelper passes to SpreadPrefs.buildKey to record that
 * bind-install content was already loaded.
 */
package analytics;

public class BindInstallKeys {

    /**
     * 用于判断是否第一次显示
     */
    public static final String FIRST_SHOW_BIND_INSTALL_KEY = "is_first_show_bindinstall";

}
