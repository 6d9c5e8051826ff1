/*
 * Each of the three generic-type queries first calls the superclass method, then maps the result
 * through the owner. The superclass supplies the declared types and the owner supplies their
 * resolution. The resolved return type is unwrapped with getType.
 */
package analytics;

/**
 * Method invoker whose generic types are resolved against the owning type.
 */
class ServiceMethodAdapter extends InvokableMember.MethodInvoker {
    /**
     * Set once in the constructor, and also returned by getOwnerType.
     */
    final GenericType owner;
    ServiceMethodAdapter(GenericType owner, java.lang.reflect.Method method) {
        super(method);
        this.owner = owner;
    }

    @Override
    public GenericType getOwnerType() {
        return owner;
    }

    @Override
    java.lang.reflect.Type getGenericReturnType() {
        return owner.resolveType(super.getGenericReturnType()).getType();
    }

    @Override
    java.lang.reflect.Type[] getGenericParameterTypes() {
        return owner.resolveTypes(super.getGenericParameterTypes());
    }

    @Override
    java.lang.reflect.Type[] getGenericExceptionTypes() {
        return owner.resolveTypes(super.getGenericExceptionTypes());
    }
}
