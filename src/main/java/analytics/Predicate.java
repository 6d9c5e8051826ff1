package analytics;

/**
 * A test on values.
 */
interface Predicate<T> {
	boolean apply(T input);
}
