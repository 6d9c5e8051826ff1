/*
 * Record with type code 5, whose field names come from FLAG_FIELDS.
 */
package analytics;

public class FlagRecord extends BaseRecord {

    public FlagRecord() {
        super(5);
    }
}
