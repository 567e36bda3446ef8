/*
 * Unchecked exception that carries a field name as its message.
 */
package hone.core.reflect;

public class UnSupportedFieldTypeExeception extends RuntimeException {
	
	public UnSupportedFieldTypeExeception(String fieldName) {
		super(fieldName);
	}

	private static final long serialVersionUID = -8695737085343458960L;

}
