/*
 * Record with type code 0, whose field names come from ITEM_FIELDS.
 */
package analytics;

public class ItemRecord extends BaseRecord {

    public ItemRecord() {
        super(0);
    }
}
