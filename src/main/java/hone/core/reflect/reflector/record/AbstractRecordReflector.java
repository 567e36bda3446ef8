/*
 * Forwards property reads and writes by name to the instance cast to Record; subclasses add only
 * instance creation.
 */
package hone.core.reflect.reflector.record;

import hone.core.util.record.Record;

public class AbstractRecordReflector {

	public <T> void set(Object instance, String propertyName, T value) {
		((Record) instance).set(propertyName, value);
	}
	
	@SuppressWarnings("unchecked")
	public <T> T get(Object instance, String propertyName) {
		return (T) ((Record) instance).get(propertyName);
	}
}
