/*
 * Keeps a process-wide list of package names marked unregistered, backed by a comma-joined string
 * under unregistered_pkg_names in the mipush_app_info preferences. The first getInstance call
 * loads the stored list, and later calls return the same object and ignore their context. Queries
 * and updates lock on the in-memory list, and each change rewrites the whole stored string.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class UnregisteredPackages {

    private static UnregisteredPackages instance = null;

    private Context context;
    private List<String> unregisteredPkgNames = new ArrayList<String>();

    private UnregisteredPackages(Context context) {
        // Uses the application context, falling back to the given one when that is null.
        this.context = context.getApplicationContext();
        if (this.context == null) {
            this.context = context;
        }
        SharedPreferences sp = this.context.getSharedPreferences("mipush_app_info", 0);
        String pkgNames = sp.getString("unregistered_pkg_names", "");
        String[] pkgNamesArr = pkgNames.split(",");
        for (String pkgName : pkgNamesArr) {
            // An empty stored value splits into one empty token, and "a,,b" gives a, an empty
            // token and b; empty tokens are skipped.
            if (!TextUtils.isEmpty(pkgName)) {
                unregisteredPkgNames.add(pkgName);
            }
        }
    }

    public static UnregisteredPackages getInstance(Context context) {
        if (instance == null) {
            instance = new UnregisteredPackages(context);
        }
        return instance;
    }

    public boolean isUnregistered(String pkgName) {
        synchronized (unregisteredPkgNames) {
            return unregisteredPkgNames.contains(pkgName);
        }
    }

    public void markUnregistered(String pkgName) {
        synchronized (unregisteredPkgNames) {
            if (!unregisteredPkgNames.contains(pkgName)) {
                unregisteredPkgNames.add(pkgName);
                // Adding b to [a] stores "a,b"; a name already present is neither added again nor
                // rewritten, and commit writes synchronously.
                String pkgNames = ListUtils.join(unregisteredPkgNames, ",");
                SharedPreferences sp = this.context.getSharedPreferences("mipush_app_info", 0);
                sp.edit().putString("unregistered_pkg_names", pkgNames).commit();
            }
        }
    }

    public void unmarkUnregistered(String pkgName) {
        synchronized (unregisteredPkgNames) {
            if (unregisteredPkgNames.contains(pkgName)) {
                // This is the remove-by-object overload; the stored string is rebuilt from what
                // remains, so removing a from [a,b] stores "b".
                unregisteredPkgNames.remove(pkgName);
                String pkgNames = ListUtils.join(unregisteredPkgNames, ",");
                SharedPreferences sp = this.context.getSharedPreferences("mipush_app_info", 0);
                sp.edit().putString("unregistered_pkg_names", pkgNames).commit();
            }
        }
    }
}
