/*
 * Type-variable table that leaves the variables of one generic declaration unresolved. A variable
 * declared by the same class or method as declaration is returned as is, and any other variable
 * goes to fallback with the same context. The mapping is passed to the base-class constructor.
 */
package analytics;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

class TypeVariableResolver
    extends TypeVariableTable {
    TypeVariableResolver(
        final TypeVariableTable parent,
        TypeMapping map,
        TypeVariable declaration,
        TypeVariableTable fallback) {
        super(map);
        this.parent = parent;
        this.declaration = declaration;
        this.fallback = fallback;
    }
    final TypeVariableTable parent;
    final TypeVariable declaration;
    final TypeVariableTable fallback;
    @Override
    Type resolveType(
        TypeVariable<?> variable,
        TypeVariableTable context) {
        // Only the declaring element is compared, not the variable itself. Example: with
        // declaration being a method's T, that method's E is also returned unchanged.
        if (variable.getGenericDeclaration().equals(declaration.getGenericDeclaration())) {
            return variable;
        }
        return fallback.resolveType(variable, context);
    }
}
