/*
 * Helpers that turn objects into strings without failing on null.
 */
package analytics;

public class StringUtil {

    public static String toStringOrEmpty(Object object){
        return object != null ? object.toString() : "";
    }

    public static boolean isEmpty(Object object) {
        // Whitespace counts as content, so " " is not empty.
        return object == null || object.toString().length() == 0;
    }

    public static String concatObjects(Object... items) {

        StringBuilder builder = new StringBuilder();
        for (Object object : items){
            // StringBuilder.append writes "null" for a null item, so concatObjects("a", null, 1)
            // gives "anull1".
            builder.append(object);
        }

        return builder.toString();
    }
}
