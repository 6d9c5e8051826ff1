package analytics;

/**
 * Index-addressed record values. getNum may count a type's defined fields rather than stored
 * values, so getValue can return null below it.
 */
public interface RecordAccessor {

    /**
     * Get the value stored at the specified index.
     * 
     * @param index The index that may map to a value.
     * @return the mapped value or null if no mapping was found
     */
    Object getValue(int index);

    /**
     * Sets the value at the specified index.
     * 
     * @param index The index for which to set the value.
     * @param value The value to set for the index.
     */
    void setValue(int index, Object value);

    /**
     * Get the number of data fields in this Accessor.
     * 
     * @return the size of the data field.
     */
    int getNum();

    /**
     * Get the field name at the specified index.
     * 
     * @param index The index of the field.
     * @return the field name, or null if this record type has no field names
     */
    String getName(int index);
}
