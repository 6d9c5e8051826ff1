/*
 * Builds a user-agent string from the Android release, the device model and the build id, wrapped
 * in USER_AGENT_FORMAT. For example, release 9, model X1 and build id PQ3A give "Android 9; X1
 * Build/PQ3A" followed by the format's fixed suffix.
 */
package analytics;

import android.os.Build;

public final class UserAgent {
    private static final String USER_AGENT_FORMAT = "Android %s (DemoApp class)";

    /**
     * Return user-agent representation without product id.
     *
     * @return the user agent string.
     */
    public static String getUserAgent() {
        StringBuffer buffer = new StringBuffer();
        String version = Build.VERSION.RELEASE;
        // An empty release string falls back to 1.0.
        if (0 < version.length()) {
            buffer.append(version);
        } else {
            // default to "1.0"
            buffer.append("1.0");
        }
        String model = Build.MODEL;
        // The model is added only on release builds, whose codename is REL. Other builds give just
        // the version and build id.
        if ("REL".equals(Build.VERSION.CODENAME)) {
            if (0 < model.length()) {
                buffer.append("; ");
                buffer.append(model);
            }
        }
        String id = Build.ID;
        if (0 < id.length()) {
            buffer.append(" Build/");
            buffer.append(id);
        }
        return String.format(USER_AGENT_FORMAT, buffer);
    }
}
