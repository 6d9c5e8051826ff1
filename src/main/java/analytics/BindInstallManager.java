/*
 * Process-wide holder of the latest bind-install ad. loadBindInstall starts a fetcher whose
 * listener stores the result in bindInstallObject. filterBindInstall later trims that stored
 * object against the network state and the installed apps. Until the fetch callback runs,
 * bindInstallObject is null and filterBindInstall returns null.
 */
package analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BindInstallManager {

    /**
     * Package-private so that BindInstallLoadListener can assign it from the fetcher callback.
     */
    BindInstallAd bindInstallObject;

    private static BindInstallManager instance;

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static BindInstallManager getInstance() {
        if (instance == null) {
            instance = new BindInstallManager();
        }
        return instance;
    }

    public void loadBindInstall(Context context) {
        new BindInstallFetcher(context, new BindInstallLoadListener(this)).start();
    }

    /**
     * 根据当前的网络环境和app是否安装剔除相关的条目
     */
    public BindInstallAd filterBindInstall(Context context) {
        List<AppAdItem> installedObjects = null;
        try {
            if (bindInstallObject != null) {
                List<AppAdItem> bindInstallItems = bindInstallObject.getAdList();
                if (bindInstallItems != null) {
                    LogUtil.logInfo("Utils.checkIsWifi(context):" + NetworkUtil2.isWifiConnected(context) + "");
                    LogUtil.logInfo("mBindInstallObject.isHideNoWifi():" + bindInstallObject.isHiddenInNonWifi() + "");
                    // When the ad asks to be hidden off Wi-Fi and Wi-Fi is not connected, the
                    // method returns null and leaves the stored list untouched.
                    if (bindInstallObject.isHiddenInNonWifi() && (!NetworkUtil2.isWifiConnected(context))) {
                        return null;
                    } else {
                        installedObjects = new ArrayList<>();
                        for (AppAdItem item : bindInstallItems) {
                            boolean showAlways = item.isExistAppIsDisplay();
                            String pkgName = item.getPackageName();
                            // Items flagged to display even when their app exists are always kept;
                            // the others are dropped once their package is installed, so two such
                            // items with one app installed leave one.
                            if (!showAlways) {
                                // 已安装
                                if (AppInfoUtil.isAppInstalled(context, pkgName)) {
                                    installedObjects.add(item);
                                }
                            }
                        }
                        bindInstallItems.removeAll(installedObjects);
                    }
                    // The stored object's list is trimmed in place, so repeated calls keep
                    // shrinking it and never restore removed items.
                    bindInstallObject.setAdList(bindInstallItems);// 更新
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bindInstallObject;
    }

}
