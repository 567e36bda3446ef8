/*
 * Reads and writes named fields of an object and creates new instances.
 */
package hone.core.reflect;

public interface Reflector {
	
    public <T> void set(Object object,String fieldName,T value);
    
    public <T> T get(Object obj,String fieldName);
    
    public <T> T createInstance(Object[] param);
}
