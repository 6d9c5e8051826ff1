/*
 * Holds a compile-time constant that turns debug behaviour off.
 */
package analytics;

public final class Flags {

    /** DEBUG */
    public static final boolean DEBUG = false;

}
