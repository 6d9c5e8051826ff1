package analytics;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import com.google.common.base.Preconditions;

/**
 * Captures the type argument of an anonymous subclass: for {@code new X<List<String>>() {}}
 * {@link #getCapturedType()} is {@code List<String>}.
 */
abstract class TypeCapture<T> {

	final Type getCapturedType() {
		Type superclass = getClass().getGenericSuperclass();
		Preconditions.checkArgument(superclass instanceof ParameterizedType, "%s isn't parameterized", superclass);
		return ((ParameterizedType) superclass).getActualTypeArguments()[0];
	}
}
