/*
 * Record with type code 6, whose field names come from TIME_FIELDS.
 */
package analytics;

public class TimeRecord extends BaseRecord {

    public TimeRecord() {
        super(6);
    }
}
