/*
 * Picks the record builder for Record or any subtype, otherwise the method-based builder.
 */
package hone.core.reflect.builder;

import hone.core.util.record.Record;

/**
 *  Simple Factory... No configure
 */
public class ReflectionBuilderFactory {
	
	public static ReflectionBuilder getReflectionBuilder(Class<?> clazz) {
		if ( Record.class.isAssignableFrom(clazz) ) {
			return RecordReflectionBuilder.getInstance();
		}
		return MethodReflectionBuilder.getInstance();
	}

}
