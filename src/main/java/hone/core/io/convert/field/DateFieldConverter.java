/*
 * Formats Date values as strings with the pattern given to the constructor; all other values pass
 * through unchanged.
 */
package hone.core.io.convert.field;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFieldConverter implements FieldConverter{
	private String formatString = null;

	public DateFieldConverter(String format) {
		this.formatString = format;
	}
	@Override
	public Object convert (Object data, Class targetType) {
		Object result = data;
		// The two-argument form formats a Date only when String is the target.
		if (result instanceof Date && targetType == String.class) {
			SimpleDateFormat formatter = new SimpleDateFormat(formatString);
			result = formatter.format(data);
		}
		return result;
	}
	@Override
	public Object convert (Object data) {
		Object result = data;
		if (result instanceof Date) {
			SimpleDateFormat formatter = new SimpleDateFormat(formatString);
			result = formatter.format(data);
		}
		return result;
	}
}
