/*
 * Turns a type code from 0 to 6 into the matching record. Code 1 returns the shared SharedRecord
 * instance, so all callers that ask for it share its values, and any other code returns null.
 */
package analytics;

public class RecordFactory {

    public static BaseRecord createRecord(int type) {
        BaseRecord record = null;
        switch (type) {
        case 0:
            record = new ItemRecord();
            break;
        case 1:
            record = SharedRecord.getInstance();
            break;
        case 2:
            record = new CountRecord();
            break;
        case 3:
            record = new LinkRecord();
            break;
        case 4:
            record = new NameRecord();
            break;
        case 5:
            record = new FlagRecord();
            break;
        case 6:
            record = new TimeRecord();
            break;
        }

        return record;
    }

}
