package analytics;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.common.reflect.TypeResolver;

/**
 * Resolves types against a {@link TypeMapping}: each bound type variable is replaced by what it
 * stands for, itself resolved, so {@code List<E>} becomes {@code List<String>}. While a variable's
 * value is resolved, the variables of the same declaration are left as they are
 * ({@link TypeVariableResolver}), which ends self-referring bindings.
 */
class TypeVariableTable {
	final TypeMapping map;

	TypeVariableTable(TypeMapping map) {
		this.map = map;
	}

	/** The type with its type variables resolved. */
	final Type resolve(Type type) {
		return replaceVariables(type, true);
	}

	final Type resolve(TypeVariable<?> variable) {
		return resolveType(variable, new TypeVariableResolver(this, map, variable, this));
	}

	/**
	 * What variable stands for, resolved with context; the variable itself when it is not bound.
	 */
	Type resolveType(TypeVariable<?> variable, TypeVariableTable context) {
		Type type = map.get(variable);
		if (type == null) {
			return variable;
		}
		return context.replaceVariables(type, false);
	}

	/**
	 * Replaces the type variables in type by what they stand for: each one resolved on its own
	 * (guarded), or all with this table as the context.
	 */
	private Type replaceVariables(Type type, boolean guarded) {
		if (type instanceof TypeVariable) {
			TypeVariable<?> variable = (TypeVariable<?>) type;
			return guarded ? resolve(variable) : resolveType(variable, this);
		}
		Set<TypeVariable<?>> variables = new LinkedHashSet<TypeVariable<?>>();
		TypeMapping.variablesOf(type, variables);
		TypeResolver resolver = new TypeResolver();
		for (TypeVariable<?> variable : variables) {
			Type resolved = guarded ? resolve(variable) : resolveType(variable, this);
			if (!variable.equals(resolved)) {
				resolver = resolver.where(variable, resolved);
			}
		}
		return resolver.resolveType(type);
	}
}
