/*
 * Adapts TypeNames.getName to the Converter2 interface for reflected types.
 */
package analytics;

import java.lang.reflect.Type;

final class TypeNameConverter implements Converter2<Type, String> {

	@Override
	public String convert(Type reflectedType) {
		return TypeNames.getName(reflectedType);
	}
}
