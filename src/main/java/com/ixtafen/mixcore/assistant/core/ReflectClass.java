package com.ixtafen.mixcore.assistant.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

/**
 * 反射工具.<br>
 */
public final class ReflectClass {
	/**
	 * Shared empty arrays stand in for null argument types and values.
	 */
	private static final Class<?>[] EMPTY_CLASSES = new Class[0];
	private static final Object[] EMPTY_OBJECTS = new Object[0];
	public final Class<?> clazz;

	ReflectClass(@NonNull Class<?> clazz) { this.clazz = clazz; }

	@NonNull
	private Field getFieldProxy(@NonNull String name) throws NoSuchFieldException {
		try {
			return clazz.getField(name);
		} catch (NoSuchFieldException e) {
			return clazz.getDeclaredField(name);
		}
	}

	@NonNull
	private Method getMethodProxy(@NonNull String name, @NonNull Class<?>[] parameterTypes) throws NoSuchMethodException {
		try {
			return clazz.getMethod(name, parameterTypes);
		} catch (NoSuchMethodException e) {
			return clazz.getDeclaredMethod(name, parameterTypes);
		}
	}

	/**
	 * Reflection to get a field form class.<br>
	 * @param name field name
	 * @return field
	 * @throws NullPointerException when {@code name} is null.
	 * @throws NoSuchFieldException when field is not found.
	 */
	@NonNull
	public Field getField(@NonNull String name) throws NoSuchFieldException {
		Objects.requireNonNull(name);
		return getFieldProxy(name);
	}

	/**
	 * Reflection to get field value from instance.<br>
	 * @param instance the instance
	 * @param name the field name
	 * @param accessible set true to enabled private field to access
	 * @return a instance of {@link Field#getType}
	 * @throws NullPointerException when {@code instance} or {@code name} is null.
	 * @throws NoSuchFieldException when field is not found.
	 * @throws IllegalAccessException when access the field is denied.
	 */
	@Nullable
	public Object getField(@NonNull Object instance, @NonNull String name, boolean accessible) throws NoSuchFieldException, IllegalAccessException {
		Objects.requireNonNull(instance);
		Objects.requireNonNull(name);

		Field field = getFieldProxy(name);

		if (accessible) {
			// Without this, reading a non-public field throws IllegalAccessException.
			field.setAccessible(true);
		}

		return field.get(instance);
	}

	/**
	 * Reflection to get {@link java.lang.reflect.Method}.<br>
	 * @param name method name
	 * @param argsType method args
	 * @return a {@link java.lang.reflect.Method} instance.
	 * @throws NullPointerException when {@code name} or {@code argsType} is null.
	 * @throws NoSuchMethodException when method is not found.
	 */
	@NonNull
	public Method getMethod(@NonNull String name, @NonNull Class<?>[] argsType) throws NoSuchMethodException {
		Objects.requireNonNull(name);
		Objects.requireNonNull(argsType);
		return getMethodProxy(name, argsType);
	}

	/**
	 * Reflection to get field value from class.<br>
	 * @param name the field name
	 * @param accessible set true to enabled private field to access
	 * @return a instance of {@link Field#getType}
	 * @throws NullPointerException when {@code name} is null.
	 * @throws NoSuchFieldException when field is not found.
	 * @throws IllegalAccessException when access the field is denied.
	 */
	@Nullable
	public Object getStaticField(@NonNull String name, boolean accessible) throws NoSuchFieldException, IllegalAccessException {
		Objects.requireNonNull(name);

		Field field = getFieldProxy(name);

		if (accessible) {
			field.setAccessible(true);
		}

		// Field.get ignores its argument for a static field, so passing clazz works. An instance
		// field would need a real instance of this class.
		return field.get(clazz);
	}

	/**
	 * Reflection to invoke class method by instance.<br>
	 * @param instance the instance
	 * @param name the method name
	 * @param accessible set true to enabled private method to access
	 * @param args the method parameter types
	 * @param params the method parameters
	 * @return the method return
	 * @throws NullPointerException when {@code instance} or {@code name} is null
	 * @throws NoSuchMethodException when method not found
	 * @throws InvocationTargetException when exception occur in the method invoke.
	 * @throws IllegalAccessException when access the method is denied
	 */
	@Nullable
	public Object invokeMethod(@NonNull Object instance, @NonNull String name, boolean accessible, @Nullable Class<?>[] args, @Nullable Object[] params) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Objects.requireNonNull(instance);
		Objects.requireNonNull(name);
		// Null args means the method takes no parameters.
		Method method = getMethodProxy(name, args == null ? EMPTY_CLASSES : args);

		if (accessible) {
			method.setAccessible(true);
		}

		// Null params means zero arguments, and the count must match the method's parameters or
		// invoke throws IllegalArgumentException. Exceptions thrown by the target arrive wrapped
		// in InvocationTargetException.
		return method.invoke(instance, params == null ? EMPTY_OBJECTS : params);
	}

	/**
	 * Reflection to invoke class method by class.<br>
	 * @param name the method name
	 * @param accessible the method accessible
	 * @param args the method parameter types
	 * @param params the method parameters
	 * @return the method return
	 * @throws NoSuchMethodException when method not found
	 * @throws InvocationTargetException when exception occur in the method invoke.
	 * @throws IllegalAccessException when access the method is denied
	 */
	@Nullable
	public Object invokeStaticMethod(@NonNull String name, boolean accessible, @Nullable Class<?>[] args, @Nullable Object[] params) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
		Objects.requireNonNull(name);
		Method method = getMethodProxy(name, args == null ? EMPTY_CLASSES : args);

		if (accessible) {
			method.setAccessible(true);
		}

		// The null receiver suits only static methods; invoking an instance method this way throws
		// NullPointerException.
		return method.invoke(null, params == null ? EMPTY_OBJECTS : params);
	}

	/**
	 * Reflection to set field value by instance.<br>
	 * @param instance the instance
	 * @param name the field name
	 * @param accessible set true to enabled private field to access
	 * @param value a instance of {@link Field#getType}
	 * @throws NullPointerException when {@code instance} or {@code name} is null.
	 * @throws NoSuchFieldException when field is not found.
	 * @throws IllegalAccessException when access the field is denied.
	 */
	public void setField(@NonNull Object instance, @NonNull String name, boolean accessible, @Nullable Object value) throws NoSuchFieldException, IllegalAccessException {
		Objects.requireNonNull(instance);
		Objects.requireNonNull(name);

		Field field = getFieldProxy(name);

		if (accessible) {
			field.setAccessible(true);
		}

		field.set(instance, value);
	}

	/**
	 * Reflection to set field value by class.<br>
	 * @param name the field name
	 * @param accessible set true to enabled private field to access
	 * @param value a instance of {@link Field#getType}
	 * @throws NullPointerException when {@code name} is null.
	 * @throws NoSuchFieldException when field is not found.
	 * @throws IllegalAccessException when access the field is denied.
	 */
	public void setStaticField(@NonNull String name, boolean accessible, @Nullable Object value) throws NoSuchFieldException, IllegalAccessException {
		Objects.requireNonNull(name);

		Field field = getFieldProxy(name);

		if (accessible) {
			field.setAccessible(true);
		}

		// As with reads, the object argument is ignored for a static field. A final field cannot
		// be set here.
		field.set(clazz, value);
	}

	/**
	 * Reflection to get {@link java.lang.reflect.Method}.<br>
	 * @param name method name
	 * @return a {@link java.lang.reflect.Method} instance.
	 * @throws NullPointerException when {@code name} is null.
	 * @throws NoSuchMethodException when method is not found.
	 */
	@NonNull
	public Method getMethod(@NonNull String name) throws NoSuchMethodException {
		Objects.requireNonNull(name);
		// Finds only the parameterless overload of name.
		return getMethodProxy(name, EMPTY_CLASSES);
	}
}
