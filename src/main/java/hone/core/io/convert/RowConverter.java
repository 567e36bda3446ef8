/*
 * Converts one row between its Object array form and a bean.
 */
package hone.core.io.convert;

public interface RowConverter {
	Object convert (Object[] values);
	
	Object[] convert (Object values);
}
