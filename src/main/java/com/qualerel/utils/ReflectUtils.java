package com.qualerel.utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * Reflection helpers: constructors and methods are matched on the runtime types of the
 * arguments (a null argument matches any non-primitive parameter), private ones included.
 */
public class ReflectUtils {

    protected ReflectUtils() {
    }

    /**
     * Creates an instance through the first constructor of clazz that accepts args.
     *
     * @throws IllegalArgumentException when no constructor fits or the constructor fails
     */
    public static <T> T newInstance(Class<T> clazz, Object... args) {
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            if (accepts(constructor.getParameterTypes(), args)) {
                try {
                    constructor.setAccessible(true);
                    return clazz.cast(constructor.newInstance(args));
                } catch (Exception e) {
                    throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
                }
            }
        }
        throw new IllegalArgumentException("no constructor of " + clazz.getName() + " fits the arguments");
    }

    /**
     * Calls the named method on target, searching its class and then its superclasses. Returns
     * the method's result, or null when there is no such method or the call fails.
     */
    public static Object invokeMethod(Object target, String methodName, Object... args) {
        if (target == null) {
            return null;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && accepts(method.getParameterTypes(), args)) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(target, args);
                    } catch (Exception e) {
                        return null;
                    }
                }
            }
        }
        return null;
    }

    private static boolean accepts(Class<?>[] parameterTypes, Object[] args) {
        int count = args == null ? 0 : args.length;
        if (parameterTypes.length != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            Class<?> type = wrap(parameterTypes[i]);
            if (args[i] == null ? parameterTypes[i].isPrimitive() : !type.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        if (type == char.class) return Character.class;
        return Void.class;
    }
}
