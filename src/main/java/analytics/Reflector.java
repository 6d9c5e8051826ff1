/*
 * Reflection helper bound to a target object, or to a fresh no-arg instance of a named class, that
 * reads and writes fields or invokes methods by name. Method calls and static field reads look up
 * public members only, while getField and setField walk declared fields up the superclass chain,
 * so non-public fields are reached too. Apart from the string constructor, failures are swallowed
 * and reported as null or false, so callers cannot tell a missing member from a null result.
 */
package analytics;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

public class Reflector {
	private final Object target;
	private final Class targetClass;

	public Reflector(Object target) {
		this.target = target;
		targetClass = target.getClass();
	}

	/**
	 * Needs a public no-arg constructor; a missing class or failed instantiation is rethrown as
	 * IllegalArgumentException.
	 */
	public Reflector(String targetClassName) {
		Object target = null;
		try {
			target = Class.forName(targetClassName).newInstance();
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		} catch (InstantiationException e) {
			throw new IllegalArgumentException(e);
		}
		
		this.target = target;
		targetClass = this.target.getClass();
	}

	public Object invoke2(String methodName) {
		Object result = null;
		try {
			// Yields null when no public no-arg method has this name, when the call throws, or
			// when the method returns void.
			result = targetClass.getMethod(methodName, null).invoke(target, null);
		} catch (SecurityException e) {  
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return result;
	}

	public Object invokeWithArgs(String methodName, Object... args) {
		Object result = null;
		
		// Parameter types come from each argument's runtime class, so every arg must be non-null
		// and only methods declared with exactly those classes match; passing Integer 5 finds
		// m(Integer) but not m(int) or m(Object).
		Class[] clazzes = new Class[args.length];
		for (int i = 0; i < clazzes.length; i++) {
			clazzes[i] = args[i].getClass();
		}
		
		try {
			result = targetClass.getMethod(methodName, clazzes).invoke(target, args);
		} catch (SecurityException e) {  
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return result;
	}
	
	public static Class forName(String className) {
		Class c = null;
		try {
			// Returns null instead of throwing when the class cannot be found.
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
		}
		return c;
	}

	public static Object newInstance2(String className) {
		Object c = null;
		try {
			// Instantiates the same way as the string constructor, but yields null on failure
			// instead of throwing.
			c = Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
		} catch (IllegalAccessException e) {
		} catch (InstantiationException e) {
		}
		return c;
	}

	public static Object invokeStatic(Class clazz, String methodName) {
		Object result = null;
		
		try {
			// The method must be public and take no arguments; a null receiver works only for
			// static methods.
			result = clazz.getMethod(methodName, null).invoke(null);
		} catch (SecurityException e) {  
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return result;
	}
	
	public static Object invokeStaticWithArgs(Class clazz, String methodName,
			Object... args) {
		Object result = null;
		Class[] clazzes = new Class[args.length];
		for (int i = 0; i < clazzes.length; i++) {
			clazzes[i] = args[i].getClass();
		}
		
		try {
			result = clazz.getMethod(methodName, clazzes).invoke(null, args);
		} catch (SecurityException e) {  
		} catch (NoSuchMethodException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		return result;
	}

	public static Object getStaticField(Class clazz, String fieldName) {
		Object result = null;
		
		try {
			// getField finds public fields, including inherited ones; the field must be static
			// because no receiver is passed.
			result = clazz.getField(fieldName).get(null);
		} catch (SecurityException e) {  
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		return result;
	}
	
	public Object getField(String fieldName) {
		Object result = null;
		
		try {
			Field field = null  ;
			Class clazz = targetClass ;
			
			// 因为 targetClass.getField(fieldName).get(null) 只能获得 public 的字段
			// 通过逐级查找父类获得非 public 的字段
			while(null == field && null != clazz && ! clazz.isInterface()) {
				// The nearest declaration wins: a field declared in the target class hides a
				// same-named field in a superclass.
				field = findDeclaredField(clazz, fieldName) ;
				clazz = clazz.getSuperclass() ;
			}
			if (null == field) {
				return null ;
			}
			
			field.setAccessible(true) ;
		    result = field.get(target);
			field.setAccessible(false) ;
		} catch (SecurityException e) {  
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		return result;
	}
	
	/**
	 * Searches only this class's own declarations; null tells the caller to try the superclass.
	 */
	private Field findDeclaredField(Class<?> clazz, String fieldName) {
		Field result = null ;
		
		try {
			result = clazz.getDeclaredField(fieldName) ;
		}
		catch(NoSuchFieldException e)  {			
		}
		
		return result ;
	}
	
	public boolean setField(String fieldName, Object fieldValue) { 
		boolean result = false;
		
		try {
			Field field = null  ;
			Class clazz = targetClass ;
			
			// 因为 targetClass.getField(fieldName).get(null) 只能获得 public 的字段
			// 通过逐级查找父类获得非 public 的字段
			while(null == field && null != clazz && ! clazz.isInterface()) {
				field = findDeclaredField(clazz, fieldName) ;
				clazz = clazz.getSuperclass() ;
			}
			if (null == field) {
				return false ;
			}
			
			field.setAccessible(true);
			// A value of the wrong type makes set throw IllegalArgumentException, which leaves the
			// result false.
			field.set(target, fieldValue);
			field.setAccessible(false) ;
			result = true;
		} catch (SecurityException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
		return result;
	}
}
