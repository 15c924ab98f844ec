/*
 * Reads and writes a field through commons-lang3 FieldUtils with forced access, so private fields
 * can be reached, and turns the checked IllegalAccessException into an unchecked
 * IllegalStateException. invokeMethod calls a public method through MethodUtils and passes its
 * checked exceptions on to the caller.
 */
package com.selbelor.base.utils.reflect;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.commons.lang3.reflect.MethodUtils;

/**
 * Reads and writes fields by name (declared in the class or a superclass) and calls methods by
 * name.
 */
public class ReflectUtils {

    public static Object getValue(Object target, String fieldName) {
        try {
            // A field name found neither in the class nor in its superclasses makes FieldUtils
            // throw IllegalArgumentException, which is not wrapped here.
            return FieldUtils.readField(target, fieldName, true);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void setValue(Object target, String fieldName, Object value) {
        try {
            FieldUtils.writeField(target, fieldName, value, true);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object invokeMethod(Object target, String methodName, Object... args)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        return MethodUtils.invokeMethod(target, methodName, args);
    }
}
