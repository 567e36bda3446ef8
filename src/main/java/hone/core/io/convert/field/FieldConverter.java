/*
 * Per-field value conversion, with or without a target type.
 */
package hone.core.io.convert.field;

public interface FieldConverter {
	Object convert(Object data, Class targetType);

	Object convert(Object data);
}
