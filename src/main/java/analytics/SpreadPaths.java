package analytics;

import java.io.File;

/**
 * spread path
 */
public class SpreadPaths {
    /**
     * Starts and ends with a separator so it can follow a storage root and take a file name, e.g.
     * "/HJApp/spread/".
     */
    public static final String SPREAD_DIR_PATH = File.separator + "HJApp" + File.separator + "spread" + File.separator;
}
