package analytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotations that map the fields of a {@link JsonBean} to JSON keys.
 * <ul>
 * <li>{@link Field}: a single value under a key;</li>
 * <li>{@link ListField}: a JSON array under a key, held in a {@code List} field;</li>
 * <li>{@link Element}: the class of an OBJ value or of the items of an OBJ list.</li>
 * </ul>
 */
public final class JsonAnnotations {

	private JsonAnnotations() {
	}

	/** The JSON type of a value. */
	public enum Type {
		STRING, INT, LONG, DOUBLE, BOOL, OBJ
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Field {
		String name();

		Type type();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface ListField {
		String name();

		Type type();
	}

	@Retention(RetentionPolicy.RUNTIME)
	@Target(ElementType.FIELD)
	public @interface Element {
		Class<?> value();
	}
}
