package analytics;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;

/**
 * A method or a constructor with the generic types of its result, parameters and exceptions;
 * the subclasses bound to an owning type ({@link ServiceMethodAdapter}, {@link BoundConstructor})
 * report them as seen from that type.
 */
abstract class InvokableMember {
	final AccessibleObject accessibleObject;
	final Member member;

	<M extends AccessibleObject & Member> InvokableMember(M member) {
		this.accessibleObject = member;
		this.member = member;
	}

	abstract Type getGenericReturnType();

	abstract Type[] getGenericParameterTypes();

	abstract Type[] getGenericExceptionTypes();

	abstract Object invokeInternal(Object receiver, Object[] args)
			throws InvocationTargetException, IllegalAccessException;

	/** The type the member is seen from: its declaring class, unless bound to another type. */
	public GenericType<?> getOwnerType() {
		return GenericType.of(member.getDeclaringClass());
	}

	/** The type of the result: the return type, or for a constructor the class it creates. */
	public final GenericType<?> getReturnType() {
		return GenericType.of(getGenericReturnType());
	}

	public final String getName() {
		return member.getName();
	}

	public final boolean isStatic() {
		return Modifier.isStatic(member.getModifiers());
	}

	/** Calls the method on receiver (null if static), or the constructor, with args. */
	public final Object invoke(Object receiver, Object... args)
			throws InvocationTargetException, IllegalAccessException {
		return invokeInternal(receiver, args);
	}

	@Override
	public String toString() {
		return getOwnerType() + "." + getName() + "(" + TypeNames.join(getGenericParameterTypes()) + ")";
	}

	/** A method. */
	static class MethodInvoker extends InvokableMember {
		final Method method;

		MethodInvoker(Method method) {
			super(method);
			this.method = method;
		}

		@Override
		Type getGenericReturnType() {
			return method.getGenericReturnType();
		}

		@Override
		Type[] getGenericParameterTypes() {
			return method.getGenericParameterTypes();
		}

		@Override
		Type[] getGenericExceptionTypes() {
			return method.getGenericExceptionTypes();
		}

		@Override
		Object invokeInternal(Object receiver, Object[] args)
				throws InvocationTargetException, IllegalAccessException {
			return method.invoke(receiver, args);
		}
	}

	/** A constructor; its result is the declaring class. */
	static class ConstructorMember extends InvokableMember {
		final Constructor<?> constructor;

		ConstructorMember(Constructor<?> constructor) {
			super(constructor);
			this.constructor = constructor;
		}

		@Override
		Type getGenericReturnType() {
			return constructor.getDeclaringClass();
		}

		@Override
		Type[] getGenericParameterTypes() {
			return constructor.getGenericParameterTypes();
		}

		@Override
		Type[] getGenericExceptionTypes() {
			return constructor.getGenericExceptionTypes();
		}

		@Override
		Object invokeInternal(Object receiver, Object[] args)
				throws InvocationTargetException, IllegalAccessException {
			try {
				return constructor.newInstance(args);
			} catch (InstantiationException e) {
				throw new RuntimeException(constructor + " failed", e);
			}
		}
	}
}
