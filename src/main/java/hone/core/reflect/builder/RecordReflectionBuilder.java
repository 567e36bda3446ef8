/*
 * Lazily created singleton that returns a new MetadataRecordReflector or MapRecordReflector for
 * exactly those two classes. Matching uses ==, so any other class gets null, including a subclass
 * of either.
 */
package hone.core.reflect.builder;

import hone.core.reflect.Reflector;
import hone.core.reflect.reflector.record.MapRecordReflector;
import hone.core.reflect.reflector.record.MetadataRecordReflector;
import hone.core.util.record.MapRecord;
import hone.core.util.record.MetadataRecord;

public class RecordReflectionBuilder implements ReflectionBuilder {

	
	private static ReflectionBuilder reflectionBuilder;
	
	/**
	 * Private, so getInstance is the only way to obtain the builder.
	 */
	private RecordReflectionBuilder() {}

	@Override
	public Reflector buildReflector(Class<?> cls) {
		if (cls == MetadataRecord.class) {
			return new MetadataRecordReflector();
		} else if (cls == MapRecord.class) {
			return new MapRecordReflector();
		}
		return null;
	}
	
	public static ReflectionBuilder getInstance() {
		if (reflectionBuilder == null) {
			reflectionBuilder = new RecordReflectionBuilder();
		}
		return reflectionBuilder;
	}

}
