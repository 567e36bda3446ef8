/*
 * Creates MetadataRecord objects through ClassUtil from the given constructor arguments; property
 * reads and writes come from the parent class.
 */
package hone.core.reflect.reflector.record;

import hone.core.reflect.Reflector;
import hone.core.reflect.utils.ClassUtil;
import hone.core.util.record.MetadataRecord;

public class MetadataRecordReflector extends AbstractRecordReflector implements Reflector{

	public <T> T createInstance(Object[] constructorArgs) {
		return ClassUtil.createInstance(MetadataRecord.class, constructorArgs);
	}
}
