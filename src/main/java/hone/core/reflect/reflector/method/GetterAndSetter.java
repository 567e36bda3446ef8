/*
 * Pairs a property's getter and setter Method; MethodReflector reads the fields directly within
 * the same package.
 */
package hone.core.reflect.reflector.method;

import java.lang.reflect.Method;

/**
 *  Getter method and setter method..
 */
public class GetterAndSetter {
	
	Method setter;
	Method getter;
	
	public GetterAndSetter(Method getter,Method setter) {
		this.setter = setter;
		this.getter = getter;
	}
}
