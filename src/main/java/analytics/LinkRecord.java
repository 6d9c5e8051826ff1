/*
 * Record with type code 3, whose field names come from LINK_FIELDS.
 */
package analytics;

public class LinkRecord extends BaseRecord {

    public LinkRecord() {
        super(3);
    }
}
