/*
 * Reads and writes properties by invoking the getter and setter Methods found by field name in a
 * map given at construction. An unknown name raises NoGetterAndSetterFoundException. An exception
 * thrown while invoking a getter or setter is wrapped in MethodReflectorException.
 */
package hone.core.reflect.reflector.method;

import hone.core.reflect.Reflector;
import hone.core.reflect.utils.ClassUtil;

import java.util.Map;

public class MethodReflector implements Reflector {
    
    private final Map<String,GetterAndSetter> methods;
    
    private Class<?> clazz;
    
    public MethodReflector(Class<?> clazz, Map<String,GetterAndSetter> methods) {
        this.methods = methods;
        this.clazz = clazz;
    }

    @Override
    public <T> void set(Object obj, String fieldName, T value) {
        
        GetterAndSetter getterAndSetter = methods.get(fieldName);
        if (getterAndSetter == null) {
            throw new NoGetterAndSetterFoundException(fieldName);
        }
        try {
            // If the pair has no setter, the resulting NullPointerException is caught and wrapped
            // as well.
            getterAndSetter.setter.invoke(obj, value);
        } catch ( Exception e) {
            throw new MethodReflectorException("Cannot write value to field : " +fieldName,e);
        }
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public <T> T get(Object obj, String fieldName) {
        
        GetterAndSetter getterAndSetter = methods.get(fieldName);
        
        if (getterAndSetter == null) {
            throw new NoGetterAndSetterFoundException(fieldName);
        }
        
        try {
            // The null argument array invokes the getter with no arguments; the cast to T is
            // unchecked, so a wrong type fails only where the caller uses the result.
            return (T)getterAndSetter.getter.invoke(obj,(Object[])null);
        } catch (Exception e) {
            throw new MethodReflectorException(e);
        } 
    }

    @Override
    public <T> T createInstance(Object[] param) {
        // Builds the instance through ClassUtil.createInstance from the class passed to the
        // constructor.
        return ClassUtil.createInstance(clazz);
    }
    

}
