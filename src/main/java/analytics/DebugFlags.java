/*
 * Reads AnalyticsStore.isEnabled() once at class initialization; later changes are not seen.
 */
package analytics;

public class DebugFlags {

    public static final boolean DEBUG = AnalyticsStore.isEnabled();
}
