package analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * 扩展List的长度拼接和判断是否为空list
 *
 */
public class ListUtils {
    public static final String SEPARATOR = ",";

    /**
     * List size. Null check.
     *
     * @param list
     * @param <V>
     * @return n>0 list size, 0 list is null or 0 size
     */
    public static <V> int size(List<V> list) {
        return list == null ? 0 : list.size();
    }

    /**
     * Whether or not <tt>list</tt> is empty. Null check
     *
     * @param <V>
     * @param list
     * @return true if <tt>list</tt> is null or empty, false otherwise
     */
    public static <V> boolean isEmpty(List<V> list) {
        return list == null || list.size() == 0;
    }

    /**
     * Join elements in collection together with ',' to a String.
     *
     * @param list collection
     * @return null collection or empty collection returns empty string,
     * otherwise a joined string,
     */
    public static String joinWithComma(List<String> list) {
        return join(list, SEPARATOR);
    }

    /**
     * Join elements in collection together with <i>separator</i> to a String.
     *
     * @param list      collection
     * @param separator separator
     * @return null collection or empty collection returns empty string,
     * otherwise a joined string,
     */
    public static String join(List<String> list, char separator) {
        return join(list, new String(new char[]{separator}));
    }

    /**
     * Join elements in the <i>collection</i> together with <i>separator</i> to a String.
     *
     * @param list      collection
     * @param separator separator.
     * @return comma separated string, null collection or empty collection returns empty string, otherwise a joined string,
     */
    public static String join(List<String> list, String separator) {
        if (isEmpty(list)) {
            return "";
        }
        // A null separator falls back to a comma. Null elements appear as "null".
        separator = separator == null ? SEPARATOR : separator;
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ret.append(list.get(i));
            if (i != list.size() - 1) {
                ret.append(separator);
            }
        }
        return ret.toString();
    }

    /**
     * Returns false for a null list or for an item already present by equals.
     */
    public static <V> boolean addIfAbsent(List<V> list, V item) {
        if (list == null)
            return false;
        if (!list.contains(item)) {
            return list.add(item);
        }
        return false;
    }

    public static <V> int addAllIfAbsent(List<V> list, List<V> item) {
        if (list == null || isEmpty(item)) {
            return 0;
        }

        int count = list.size();
        // contains sees items added earlier in this loop, so duplicates within item are added
        // once. The result is the number actually added.
        for (V obj : item) {
            if (!list.contains(obj)) {
                list.add(obj);
            }
        }
        return list.size() - count;
    }

    /**
     * Remove duplicate elements in place.
     *
     * @param list
     * @param <V>
     * @return the number of removed elements
     */
    public static <V> int removeDuplicates(List<V> list) {
        if (isEmpty(list)) {
            return 0;
        }

        int size = list.size();
        int len = list.size();
        // Keeps the first occurrence. After a removal, j-- re-checks the element that moved into
        // slot j. For [1,2,2,3,2] the list becomes [1,2,3] and 2 is returned. The list must
        // support remove.
        for (int i = 0; i < len; i++) {
            for (int j = i + 1; j < len; j++) {
                if (list.get(i).equals(list.get(j))) {
                    list.remove(j);
                    len = list.size();
                    j--;
                }
            }
        }
        return size - list.size();
    }

    /**
     * Reverse <list>
     *
     * @param list
     * @param <V>
     * @return
     */
    public static <V> List<V> reverse(List<V> list) {
        if (isEmpty(list)) {
            // Null or empty input is returned as is. Otherwise a new list is built and the input
            // is left unchanged.
            return list;
        }
        List<V> newList = new ArrayList<V>(list.size());
        for (int i = list.size() - 1; i >= 0; i--) {
            newList.add(list.get(i));
        }
        return newList;
    }

    public static <T> boolean isEmpty(T[] array) {
        if (array == null || array.length <= 0) {
            return true;
        }
        return false;
    }
}
