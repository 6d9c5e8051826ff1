/*
 * Stores a record's values in a sparse map keyed by field index. The type code selects which
 * RecordFields name table supplies the field count and the name for each index. Codes outside 0 to
 * 6 fall back to the number of stored values and have no names.
 */
package analytics;

import android.util.SparseArray;

public abstract class BaseRecord implements RecordAccessor {

    private int type;
    private SparseArray<Object> values;

    /**
     * Starts the sparse map with room for 32 entries; it grows if more are set.
     */
    public BaseRecord(int type) {
        this(type, 32);
    }

    public BaseRecord(int type, int capacity) {
        this.type = type;
        values = new SparseArray<Object>(capacity);
    }

    @Override
    public String toString() {
        // Keys print in ascending order, so values 0="a" and 3=5 give {0:a,3:5}.
        StringBuilder builder = new StringBuilder();
        builder.append("{");

        int size = values.size();
        for (int i = 0; i < size; ++i) {
            if (i != 0) {
                builder.append(",");
            }

            builder.append(values.keyAt(i)).append(":").append(values.valueAt(i));
        }

        builder.append("}");
        return builder.toString();
    }

    @Override
    public Object getValue(int index) {
        return valueAt(index);
    }

    /**
     * An absent index goes through append, which is cheapest when the index is above every stored
     * key and otherwise behaves like put; an existing index is overwritten by put.
     */
    @Override
    public void setValue(int index, Object value) {
        if (values == null || values.get(index) == null) {
            values.append(index, value);
        } else {
            values.put(index, value);
        }
    }

    /**
     * For types 0 to 6 this is the length of the name table, not how many values have been set.
     */
    @Override
    public int getNum() {
        switch (type) {
        case 0:
            return RecordFields.ITEM_FIELDS.length;
        case 1:
            return RecordFields.SHARED_FIELDS.length;
        case 2:
            return RecordFields.COUNT_FIELDS.length;
        case 3:
            return RecordFields.LINK_FIELDS.length;
        case 4:
            return RecordFields.NAME_FIELDS.length;
        case 5:
            return RecordFields.FLAG_FIELDS.length;
        case 6:
            return RecordFields.TIME_FIELDS.length;
        default:
            return values == null ? 0 : values.size();
        }

    }

    /**
     * An index outside the chosen table throws ArrayIndexOutOfBoundsException; an unknown type
     * yields null.
     */
    @Override
    public String getName(int index) {
        String name = null;
        switch (type) {
        case 0:
            name = RecordFields.ITEM_FIELDS[index];
            break;
        case 1:
            name = RecordFields.SHARED_FIELDS[index];
            break;
        case 2:
            name = RecordFields.COUNT_FIELDS[index];
            break;
        case 3:
            name = RecordFields.LINK_FIELDS[index];
            break;
        case 4:
            name = RecordFields.NAME_FIELDS[index];
            break;
        case 5:
            name = RecordFields.FLAG_FIELDS[index];
            break;
        case 6:
            name = RecordFields.TIME_FIELDS[index];
            break;
        }

        return name;
    }

    public int getType() {
        return type;
    }

    /**
     * Negative indexes return null without touching the map.
     */
    private Object valueAt(int index) {

        return index < 0 ? null : values.get(index);
    }
}
