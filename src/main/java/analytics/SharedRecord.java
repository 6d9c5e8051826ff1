/*
 * Single, lazily created record of type 1; every getInstance call after the first returns that
 * same object.
 */
package analytics;

public class SharedRecord extends BaseRecord {

    private static SharedRecord instance;

    public static SharedRecord getInstance() {
        if (instance == null) {
            instance = new SharedRecord();
        }
        return instance;
    }

    private SharedRecord() {
        super(1);
    }
}
