package analytics;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import javax.annotation.Nullable;

/**
 * A type, generic or not ({@code List<String>}), that resolves the type variables it binds,
 * its own and its supertypes': its supertypes, methods and constructors are seen from it.
 * Create one with {@link #of(Type)} or, to capture a generic type, as an anonymous subclass:
 * {@code new GenericType<List<String>>() {}}.
 */
public class GenericType<T> extends TypeCapture<T> {
	private final Type type;
	private TypeVariableTable table;

	protected GenericType() {
		this.type = getCapturedType();
	}

	private GenericType(Type type) {
		if (type == null) {
			throw new NullPointerException("type");
		}
		this.type = type;
	}

	public static GenericType<?> of(Type type) {
		return new GenericType<Object>(type);
	}

	public static <T> GenericType<T> of(Class<T> type) {
		return new GenericType<T>(type);
	}

	public final Type getType() {
		return type;
	}

	/** The class of this type: List for {@code List<String>}, the first bound for a variable. */
	@SuppressWarnings("unchecked")
	public final Class<? super T> getRawClass() {
		return (Class<? super T>) rawClassOf(type);
	}

	/** The given type as seen from this one, e.g. a supertype's E as String. */
	public final GenericType<?> resolveType(Type t) {
		return of(table().resolve(t));
	}

	final Type[] resolveTypes(Type[] types) {
		Type[] resolved = new Type[types.length];
		for (int i = 0; i < types.length; i++) {
			resolved[i] = table().resolve(types[i]);
		}
		return resolved;
	}

	/** The superclass, as seen from this type; null for interfaces, Object and primitives. */
	@Nullable
	public final GenericType<?> getParent() {
		Type superclass = getRawClass().getGenericSuperclass();
		return superclass == null ? null : resolveType(superclass);
	}

	/** The interfaces the class implements directly, as seen from this type. */
	public final List<GenericType<?>> getChildren() {
		List<GenericType<?>> interfaces = new ArrayList<GenericType<?>>();
		for (Type implemented : getRawClass().getGenericInterfaces()) {
			interfaces.add(resolveType(implemented));
		}
		return interfaces;
	}

	/** This type and all its supertypes, nearest first, each class once. */
	public final List<GenericType<?>> getTypes() {
		return new TreeNodeAdapter().collect(this);
	}

	/** The method, with its types as seen from this type. */
	public final InvokableMember method(Method method) {
		if (!method.getDeclaringClass().isAssignableFrom(getRawClass())) {
			throw new IllegalArgumentException(method + " not declared by " + this);
		}
		return new ServiceMethodAdapter(this, method);
	}

	/** The constructor, with its types as seen from this type. */
	public final InvokableMember constructor(Constructor<?> constructor) {
		if (constructor.getDeclaringClass() != getRawClass()) {
			throw new IllegalArgumentException(constructor + " not declared by " + this);
		}
		return new BoundConstructor(this, constructor);
	}

	private TypeVariableTable table() {
		if (table == null) {
			table = new TypeVariableTable(TypeMapping.of(type));
		}
		return table;
	}

	static Class<?> rawClassOf(Type type) {
		if (type instanceof Class) {
			return (Class<?>) type;
		} else if (type instanceof ParameterizedType) {
			return (Class<?>) ((ParameterizedType) type).getRawType();
		} else if (type instanceof GenericArrayType) {
			Class<?> component = rawClassOf(((GenericArrayType) type).getGenericComponentType());
			return Array.newInstance(component, 0).getClass();
		} else if (type instanceof TypeVariable) {
			return rawClassOf(((TypeVariable<?>) type).getBounds()[0]);
		} else if (type instanceof WildcardType) {
			return rawClassOf(((WildcardType) type).getUpperBounds()[0]);
		}
		throw new IllegalArgumentException("unknown kind of type: " + type);
	}

	@Override
	public boolean equals(@Nullable Object o) {
		return o instanceof GenericType && type.equals(((GenericType<?>) o).type);
	}

	@Override
	public int hashCode() {
		return type.hashCode();
	}

	@Override
	public String toString() {
		return TypeNames.getName(type);
	}

	/**
	 * Walks a hierarchy of nodes upwards: each node has a raw class, a parent and children
	 * (for types: the superclass and the interfaces).
	 */
	abstract static class Traverser<N, C extends Iterable<? extends N>, R> {
		abstract R rawClassOf(N node);

		abstract C childrenOf(N node);

		@Nullable
		abstract N parentOf(N node);

		/** The node and all the nodes above it, nearest first, one per raw class. */
		final List<N> collect(N node) {
			List<N> result = new ArrayList<N>();
			Set<R> seen = new HashSet<R>();
			Queue<N> queue = new ArrayDeque<N>();
			queue.add(node);
			while (!queue.isEmpty()) {
				N next = queue.remove();
				if (!seen.add(rawClassOf(next))) {
					continue;
				}
				result.add(next);
				N parent = parentOf(next);
				if (parent != null) {
					queue.add(parent);
				}
				for (N child : childrenOf(next)) {
					queue.add(child);
				}
			}
			return result;
		}
	}
}
