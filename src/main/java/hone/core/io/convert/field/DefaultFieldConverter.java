/*
 * Converts cell values. Given a target type, a Date becomes a string in a fixed pattern and a
 * Double becomes a string or a numeric type; anything else passes through. Without a target type,
 * boxed primitives other than Double become strings and null is returned as is.
 */
package hone.core.io.convert.field;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.util.ClassUtils;
import org.springframework.util.NumberUtils;

public class DefaultFieldConverter implements FieldConverter{
	protected static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public Object convert(Object data, Class targetType) {
		Object result = data;
		if (result instanceof Date) {
			if (targetType == String.class) {
				SimpleDateFormat formatter = new SimpleDateFormat(
						DEFAULT_DATE_FORMAT);
				result = formatter.format(data);
			}
		} else if (result instanceof Double) {
			if (targetType == String.class) {
				// 값: 1234.1234 ==> 1234.12
				// 값: 1234.0000 ==> 1234.0
				DecimalFormat formatter = new DecimalFormat("#0.0#");
				result = formatter.format(data);
			} else if (targetType == Integer.class) {
				// intValue truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
				result = ((Double) data).intValue();
			} else if (targetType == int.class) {
				result = ((Double) data).intValue();
			} else if (targetType == double.class) {
				result = ((Double) data).doubleValue();
			} else if (Number.class.isAssignableFrom(ClassUtils.resolvePrimitiveIfNecessary(targetType))) {
				result = NumberUtils.convertNumberToTargetClass((Double) data,
						ClassUtils.resolvePrimitiveIfNecessary(targetType).asSubclass(Number.class));
			}
		}
		return result;
	}

	@Override
	public Object convert(Object data) {
		if(data == null){
			return data;
		}
		Object newData = data;

		if (data instanceof Double) {
			// Double is the only wrapper kept as a number; types not listed, such as Date, come
			// back unchanged.
			newData = ((Double) data).doubleValue();
		} else if (data instanceof Integer) {
			newData = ((Integer) data).toString();
		} else if (data instanceof Long) {
			newData = ((Long) data).toString();
		} else if (data instanceof Short) {
			newData = ((Short) data).toString();
		} else if (data instanceof Float) {
			newData = ((Float) data).toString();
		} else if (data instanceof Byte) {
			newData = ((Byte) data).toString();
		} else if (data instanceof Boolean) {
			newData = ((Boolean) data).toString();
		} else if (data instanceof Character) {
			newData = ((Character) data).toString();
		} else if (data instanceof String) {
			newData = ((String) data).toString();
		}

		return newData;
	}
}
