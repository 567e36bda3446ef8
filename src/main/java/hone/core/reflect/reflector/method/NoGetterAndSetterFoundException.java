/*
 * Unchecked exception whose message is the field name that had no getter/setter entry.
 */
package hone.core.reflect.reflector.method;

public class NoGetterAndSetterFoundException extends RuntimeException {

    private static final long serialVersionUID = 1680952349722563523L;

    public NoGetterAndSetterFoundException(String fieldName) {
        super(fieldName);
    }

}
