/*
 * Record with type code 4, whose field names come from NAME_FIELDS.
 */
package analytics;

public class NameRecord extends BaseRecord {

    public NameRecord() {
        super(4);
    }
}
