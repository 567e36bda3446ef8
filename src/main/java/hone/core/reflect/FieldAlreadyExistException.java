/*
 * Unchecked exception whose message is the name of the field concerned.
 */
package hone.core.reflect;

public class FieldAlreadyExistException extends RuntimeException {
	
	private static final long serialVersionUID = 1544658430776167336L;

	public FieldAlreadyExistException(String fieldName) {
		super(fieldName);
	}
}
