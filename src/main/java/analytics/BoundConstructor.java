package analytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

/** {@link Constructor} with additional type information. */
class BoundConstructor extends InvokableMember.ConstructorMember {

  /**
   * Generic type that the constructor's declared types are resolved against.
   */
  final GenericType owner;

  BoundConstructor(final GenericType owner, Constructor constructor) {
    super(constructor);
    this.owner = owner;
  }

  @Override
  Type getGenericReturnType() {
    // Return, parameter and exception types all go through owner, not the raw reflected types.
    return owner.resolveType(super.getGenericReturnType()).getType();
  }

  @Override
  Type[] getGenericParameterTypes() {
    return owner.resolveTypes(super.getGenericParameterTypes());
  }

  @Override
  Type[] getGenericExceptionTypes() {
    return owner.resolveTypes(super.getGenericExceptionTypes());
  }

  @Override
  public GenericType getOwnerType() {
    return owner;
  }
}
