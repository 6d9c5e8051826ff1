/*
 * Represents a type variable captured through TypeCapture. Instances come only from subclasses,
 * since the class is abstract, and the constructor rejects any captured type that is not a
 * TypeVariable by throwing IllegalArgumentException.
 */
package analytics;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import javax.annotation.Nullable;

import com.google.common.annotations.Beta;
import com.google.common.base.Preconditions;

@Beta
public abstract class TypeParam<T> extends TypeCapture<T> {

    final TypeVariable<?> typeVariable;

    protected TypeParam() {
        super();
        final Type captured = getCapturedType();
        Preconditions.checkArgument(captured instanceof TypeVariable,
                "%s should be a type variable.", captured);
        this.typeVariable = (TypeVariable<?>) captured;
    }

    @Override
    public final int hashCode() {
        return this.typeVariable.hashCode();
    }

    @Override
    public final boolean equals(@Nullable Object o) {
        // Equality and hash use only the type variable, so two instances capturing the same
        // variable are equal whatever their subclass.
        if (o instanceof TypeParam) {
            final TypeParam<?> that = (TypeParam<?>) o;
            return this.typeVariable.equals(that.typeVariable);
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return this.typeVariable.toString();
    }
}
