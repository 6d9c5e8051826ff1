/*
 * Record with type code 2, whose field names come from COUNT_FIELDS.
 */
package analytics;

public class CountRecord extends BaseRecord {

    public CountRecord() {
        super(2);
    }
}
