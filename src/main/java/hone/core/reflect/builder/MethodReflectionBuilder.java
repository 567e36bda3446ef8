/*
 * Builds a Reflector for a class from its JavaBean properties, pairing each property's read and
 * write methods by name and handing the map to MethodReflector; the single shared instance comes
 * from getInstance.
 */
package hone.core.reflect.builder;

import hone.core.reflect.Reflector;
import hone.core.reflect.reflector.method.GetterAndSetter;
import hone.core.reflect.reflector.method.MethodReflector;

import java.beans.PropertyDescriptor;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanUtils;

public class MethodReflectionBuilder implements ReflectionBuilder {

	private static final ReflectionBuilder INSTANCE = new MethodReflectionBuilder();

	private MethodReflectionBuilder() {}

	@Override
	public Reflector buildReflector(Class<?> cls) {
		Map<String, GetterAndSetter> methods = new HashMap<String, GetterAndSetter>();
		for (PropertyDescriptor descriptor : BeanUtils.getPropertyDescriptors(cls)) {
			// A read-only or write-only property still gets an entry, with null in place of the
			// missing method.
			methods.put(descriptor.getName(), new GetterAndSetter(descriptor.getReadMethod(), descriptor.getWriteMethod()));
		}
		return new MethodReflector(cls, methods);
	}

	public static ReflectionBuilder getInstance() {
		return INSTANCE;
	}
}
