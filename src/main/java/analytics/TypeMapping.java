package analytics;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the type variables of a type and of its supertypes stand for: for
 * {@code ArrayList<String>}, ArrayList's E is String, AbstractList's E is ArrayList's E, and so on.
 */
final class TypeMapping {
	private final Map<TypeVariable<?>, Type> map = new HashMap<TypeVariable<?>, Type>();
	private final Set<Object> visited = new HashSet<Object>();

	TypeMapping() {
	}

	/** The mapping of the type variables bound by type and by all its supertypes. */
	static TypeMapping of(Type type) {
		TypeMapping mapping = new TypeMapping();
		mapping.collect(type);
		return mapping;
	}

	/** What variable stands for, or null when it is not bound. */
	Type get(TypeVariable<?> variable) {
		return map.get(variable);
	}

	void put(TypeVariable<?> variable, Type type) {
		if (!variable.equals(type) && !map.containsKey(variable)) {
			map.put(variable, type);
		}
	}

	private void collect(Type type) {
		if (type == null) {
			return;
		}
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			Class<?> raw = (Class<?>) parameterized.getRawType();
			TypeVariable<?>[] variables = raw.getTypeParameters();
			Type[] arguments = parameterized.getActualTypeArguments();
			for (int i = 0; i < variables.length && i < arguments.length; i++) {
				put(variables[i], arguments[i]);
			}
			collect(parameterized.getOwnerType());
			collect(raw);
		} else if (type instanceof Class) {
			Class<?> clazz = (Class<?>) type;
			if (visited.add(clazz)) {
				collect(clazz.getGenericSuperclass());
				for (Type implemented : clazz.getGenericInterfaces()) {
					collect(implemented);
				}
			}
		} else if (type instanceof TypeVariable) {
			if (visited.add(type)) {
				for (Type bound : ((TypeVariable<?>) type).getBounds()) {
					collect(bound);
				}
			}
		} else if (type instanceof WildcardType) {
			for (Type bound : ((WildcardType) type).getUpperBounds()) {
				collect(bound);
			}
		}
	}

	/** Adds the type variables that occur in type to variables. */
	static void variablesOf(Type type, Set<TypeVariable<?>> variables) {
		if (type instanceof TypeVariable) {
			variables.add((TypeVariable<?>) type);
		} else if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			if (parameterized.getOwnerType() != null) {
				variablesOf(parameterized.getOwnerType(), variables);
			}
			for (Type argument : parameterized.getActualTypeArguments()) {
				variablesOf(argument, variables);
			}
		} else if (type instanceof GenericArrayType) {
			variablesOf(((GenericArrayType) type).getGenericComponentType(), variables);
		} else if (type instanceof WildcardType) {
			WildcardType wildcard = (WildcardType) type;
			for (Type bound : wildcard.getUpperBounds()) {
				variablesOf(bound, variables);
			}
			for (Type bound : wildcard.getLowerBounds()) {
				variablesOf(bound, variables);
			}
		}
	}
}
