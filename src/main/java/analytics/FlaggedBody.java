/*
 * EntityBody that adds isParsed and parseResponse, which yields T given diskReading.
 */
package analytics;

public interface FlaggedBody<T> extends EntityBody {
    boolean isParsed();

    T parseResponse(boolean diskReading);
}
