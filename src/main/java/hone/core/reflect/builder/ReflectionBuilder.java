/*
 * Produces a Reflector for a class; implementations may return null.
 */
package hone.core.reflect.builder;

import hone.core.reflect.Reflector;

public interface ReflectionBuilder  {
	public Reflector buildReflector(Class<?> cls);
}
