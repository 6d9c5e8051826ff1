package analytics;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;

/** {@link Constructor} with additional type information. */
class BoundConstructor extends InvokableMember.ConstructorMember {

  final GenericType owner;

  BoundConstructor(final GenericType owner, Constructor constructor) {
    super(constructor);
    this.owner = owner;
  }

  @Override
  Type getReturnType() {
    return owner.resolveType(super.getReturnType()).getType();
  }

  @Override
  Type[] getParameterTypes() {
    return owner.resolveTypes(super.getParameterTypes());
  }

  @Override
  Type[] getExceptionTypes() {
    return owner.resolveTypes(super.getExceptionTypes());
  }

  @Override
  public GenericType getOwner() {
    return owner;
  }
}
