/*
 * Unchecked exception that carries only a message supplied by the caller, with no cause.
 */
package hone.core.reflect;

public class UnSupportedMethodException extends RuntimeException{
	
	public UnSupportedMethodException(String msg) {
		super(msg);
	}

	private static final long serialVersionUID = -1003392851046589369L;

}
