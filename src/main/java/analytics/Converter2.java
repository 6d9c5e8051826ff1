package analytics;

/**
 * Converts a value of type F to one of type T.
 */
interface Converter2<F, T> {
	T convert(F input);
}
