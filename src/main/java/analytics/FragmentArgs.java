/*
 * Reads String and int arguments from a Fragment's Bundle, and falls back to a value when the
 * fragment has no arguments.
 */
package analytics;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FragmentArgs {

    public static String getStringArg(Fragment fragment, String key){
        Bundle args = fragment.getArguments();
        // With no Bundle this gives "", but a missing key in an existing Bundle gives getString's
        // null.
        return args != null ? args.getString(key) : "";
    }

    public static String getStringArgOrDefault(Fragment fragment, String key, String def){
        Bundle args = fragment.getArguments();
        return args != null ? args.getString(key, def) : def;
    }

    public static int getIntArg(Fragment fragment, String key){
        Bundle args = fragment.getArguments();
        // With no Bundle this gives -1, but a missing key in an existing Bundle gives getInt's 0.
        return args != null ? args.getInt(key) : -1;
    }

    public static int getIntArgOrDefault(Fragment fragment, String key, int def){
        Bundle args = fragment.getArguments();
        return args != null ? args.getInt(key, def) : def;
    }

}
