package analytics;

import java.lang.reflect.Type;

/**
 * Readable names of types: the class name for a class, the full form for the others
 * ({@code java.util.List<java.lang.String>}).
 */
final class TypeNames {
	/** {@link #getName(Type)} as a converter */
	static final Converter2<Type, String> TYPE_NAME = new TypeNameConverter();

	private TypeNames() {
	}

	static String getName(Type type) {
		return (type instanceof Class) ? ((Class<?>) type).getName() : type.toString();
	}

	/** The names of the types, separated by ", ". */
	static String join(Type[] types) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < types.length; i++) {
			if (i > 0) {
				sb.append(", ");
			}
			sb.append(TYPE_NAME.convert(types[i]));
		}
		return sb.toString();
	}
}
