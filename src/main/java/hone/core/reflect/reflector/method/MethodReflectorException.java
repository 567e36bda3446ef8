/*
 * Unchecked wrapper for failures when invoking reflected getters and setters, with or without an
 * added message.
 */
package hone.core.reflect.reflector.method;

public class MethodReflectorException extends RuntimeException {
    
    private static final long serialVersionUID = -8117956850897282768L;

    
    public MethodReflectorException(Exception e) {
        super(e);
    }
    
    public MethodReflectorException(String message , Exception e) {
        super(message,e);
    }
}
