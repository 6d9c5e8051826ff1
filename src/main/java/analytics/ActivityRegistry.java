/*
 * Holds a static table from string keys to activity classes, seeded with LoadingActivity under
 * MAIN_ACTIVITY_KEY, which callers read and extend at runtime.
 */
package analytics;

import com.hj.cet4.ui.LoadingActivity;

import java.util.HashMap;

public class ActivityRegistry {

    public static final String MAIN_ACTIVITY_KEY = "main_activity";
    public static final String WEB_KEY = "web";

    private static final HashMap<String, Class<?>> ACTIVITY_MAP = new HashMap<>();

    static {
        ACTIVITY_MAP.put(MAIN_ACTIVITY_KEY, LoadingActivity.class);
    }

    /**
     * Returns null when the key has no entry.
     */
    public static Class<?> getActivityClass(String id) {
        return ACTIVITY_MAP.get(id);
    }

    public static void registerActivityClass(String id, Class<?> clazz) {
        // Putting under an existing key replaces the class stored there.
        ACTIVITY_MAP.put(id, clazz);
    }

}
