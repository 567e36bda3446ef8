/*
 * Creates objects by reflection, picking the first declared constructor whose parameter types
 * accept the given arguments and invoking it through Spring's BeanUtils.
 */
package hone.core.reflect.utils;

import hone.core.reflect.UnSupportedMethodException;

import java.lang.reflect.Constructor;
import java.util.Arrays;

import org.springframework.beans.BeanUtils;
import org.springframework.util.ClassUtils;

public class ClassUtil {

	/**
	 * 주어진 인자를 받는 생성자로 새 instance 를 생성한다.
	 * 
	 * @param clazz 생성할 클래스
	 * @param args 생성자 인자
	 * @return 새 instance
	 */
	@SuppressWarnings("unchecked")
	public static <T> T createInstance(Class<?> clazz, Object... args) {
		// A null varargs array is treated as no arguments, so a no-argument constructor is sought.
		Object[] constructorArgs = (args == null) ? new Object[0] : args;
		// Declared constructors include non-public ones and come in no set order, so when several
		// fit, which one runs is not fixed.
		for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
			if (isApplicable(constructor.getParameterTypes(), constructorArgs)) {
				return (T) BeanUtils.instantiateClass(constructor, constructorArgs);
			}
		}
		throw new UnSupportedMethodException("No constructor of " + clazz.getName() + " takes " + Arrays.toString(constructorArgs));
	}

	private static boolean isApplicable(Class<?>[] parameterTypes, Object[] args) {
		if (parameterTypes.length != args.length) {
			return false;
		}
		for (int i = 0; i < args.length; i++) {
			// Accepts null for any non-primitive parameter, and a boxed value such as an Integer
			// for an int parameter.
			if (!ClassUtils.isAssignableValue(parameterTypes[i], args[i])) {
				return false;
			}
		}
		return true;
	}
}
