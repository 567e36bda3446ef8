/*
 * Presents any JavaBean as a Record, reading and writing its properties through a Spring
 * BeanWrapper. A property counts as a column only if it is both readable and writable. containsKey
 * holds that test, and the other methods filter the cached property descriptors through it.
 * keySet, values, entrySet and getColumns are rebuilt on each call, and values are read from the
 * bean when asked, so they follow the bean's current state. remove is refused, set throws for
 * names that are not columns, and putAll skips them.
 */
package hone.core.util.record;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public class RecordWrapper<T> extends Record {

	private static final long serialVersionUID = -7754742062920561619L;
		
	private BeanWrapper beanWrapper;
	
	/**
	 * Fetched once in the constructor; the filtered column list is worked out from it again on
	 * every call.
	 */
	private PropertyDescriptor[] propertyDescriptors;	
	
	public RecordWrapper(T obj) {
		this.beanWrapper = PropertyAccessorFactory.forBeanPropertyAccess(obj);
		this.propertyDescriptors = beanWrapper.getPropertyDescriptors();
	}
	
	// Map Interface ////////////////////////////////////
	public boolean containsKey(Object key) {
		// The cast makes a non-String key throw ClassCastException.
		if(beanWrapper.isReadableProperty((String)key) && beanWrapper.isWritableProperty((String)key))
			return true;
		return false;
	}

	public boolean containsValue(Object value) {
		// Null is handled on its own path so that value.equals is never called on null.
		if(value == null)
			return containsNullValue();

		for(int i = 0; i < propertyDescriptors.length; i++ ) {
			String name = propertyDescriptors[i].getName();
			if(containsKey(name))
				if(value.equals(beanWrapper.getPropertyValue(name)))
					return true;
		}		
		return false;
	}
	
	private boolean containsNullValue() {
		for(int i = 0; i < propertyDescriptors.length; i++ ) {
			String name = propertyDescriptors[i].getName();
			if(containsKey(name))
				if(beanWrapper.getPropertyValue(name) == null)
					return true;
		}
		return false;		
	}
	
	public Set<String> keySet() {
		Set<String> keySet = new HashSet<String>();
		for(int i = 0; i < propertyDescriptors.length; i++ ) {
			String name = propertyDescriptors[i].getName();
			if(containsKey(name)) keySet.add(name);
		}		
		return keySet;
	}	
	
	public Collection<Object> values() {
		Collection<Object> valueSet = new ArrayList<Object>();
		for(int i = 0; i < propertyDescriptors.length; i++ ) {
			String name = propertyDescriptors[i].getName();
			if(containsKey(name))
				valueSet.add(beanWrapper.getPropertyValue(name));
		}		
		return valueSet;

	}
		
	public Set<Map.Entry<String, Object>> entrySet() {
		// Each entry reads the bean only when getValue is called, and setValue writes through this
		// record's put. The anonymous entries keep Object's identity equality.
		Set<Map.Entry<String, Object>> entrySet = new HashSet<Map.Entry<String, Object>>();
		for(int i = 0; i < propertyDescriptors.length; i++) {
			final String name = propertyDescriptors[i].getName();
			if(containsKey(name)) {
				Map.Entry<String, Object> mapEntry = new Map.Entry<String, Object>() {					
					public String getKey() {
						return name;
					}									
					public Object getValue() {
						return beanWrapper.getPropertyValue(name);
					}									
					public Object setValue(Object value) {
						return RecordWrapper.this.put(name, value);
					}
				};
				entrySet.add(mapEntry);
			}
		}
		return entrySet;
	}
		
	// Record Interface ////////////////////////////////////////////////////

	@Override
	public int getColumnCount() {
		int columnCount = 0;
		for(int i = 0; i < propertyDescriptors.length; i++ ) {
			if(containsKey(propertyDescriptors[i].getName()))
				columnCount ++;
		}		
		return columnCount;
	}
	
	@Override
	public Iterable<String> getColumns() {
		// The list is built at call time, so the returned Iterable does not see later changes to
		// which properties are read-write.
		final List<String> columnsList = new ArrayList<String>(); 
		for(int i = 0; i < propertyDescriptors.length; i++ ) {
			if(containsKey(propertyDescriptors[i].getName()))
				columnsList.add(propertyDescriptors[i].getName());
		}		
		
		return new Iterable<String>() {			
			public Iterator<String> iterator() {
				return columnsList.iterator();
			}
		};
	}	
	
	@Override
	public Object getObject(String fieldName) {
		Object propertyValue = null;
		// A name that is not a read-write property gives null instead of an exception.
		if(containsKey(fieldName))
			propertyValue = beanWrapper.getPropertyValue(fieldName);
		return propertyValue;
	}
	
	@Override
	public Object getObject(String fieldName, Object def) {
		Object propertyValue = getObject(fieldName);
		// A property holding null and an unknown name both give def.
		if(propertyValue == null)
			return def;
		
		return propertyValue;
	}

	@Override
	public Record set(String fieldName, Object value) {
		// A read-only property fails here with IllegalArgumentException, even though the bean has
		// it.
		if(containsKey(fieldName)) {
			beanWrapper.setPropertyValue(fieldName, value);
			return this;
		} else {
			throw new IllegalArgumentException("metadata field(=" + fieldName + ") is not defined.");
		}
	}

	// override
	public Object remove(Object key) {
		throw new UnsupportedOperationException("RecordWrapper.remove is not supported.");
	}

	// override
	public void putAll(Map<? extends String, ? extends Object> map) {
		Iterator<? extends String> iterator = map.keySet().iterator();
		while(iterator.hasNext()) {
			String key = iterator.next();
			// Unlike set, keys that are not read-write properties are skipped without an error.
			if(containsKey(key))
				beanWrapper.setPropertyValue(key, map.get(key));
		}				
	}		
}
