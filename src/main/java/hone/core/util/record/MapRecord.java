/*
 * Stores a record's fields in a HashMap keyed by field name, so field order is not kept and each
 * name holds at most one value. The Record methods (set, getObject, getColumns) and the map-style
 * methods (get, keySet, entrySet, putAll, remove) all read and write this one map, so a change
 * made through either side shows on the other.
 */
package hone.core.util.record;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MapRecord extends Record {

	private static final long serialVersionUID = 7953230542891517199L;
	
	private HashMap<String,Object> dataMap = new HashMap<String,Object>();
	
	public MapRecord() {}
	
	public MapRecord(Map<String,Object> map) {
		dataMap.putAll(map);		
	}
	
	@Override
	public void clear() {
		super.clear();
		dataMap.clear();
	} 

	@Override
	public boolean isEmpty() {
		// A key mapped to null still counts, so a record holding only set("a", null) is not empty.
		return dataMap.size() < 1;
	}

	@Override
	public int getColumnCount() {
		return dataMap.size();
	}

	@Override
	public Iterable<String> getColumns() {
		return dataMap.keySet();		
	}	
	
	@Override
	public Record set(String fieldName, Object value) {
		dataMap.put(fieldName, value);		
		return this;
	}
	
	@Override
	public Object getObject(String fieldName) {
		return getObject(fieldName, null);
	}	
	
	@Override
	public Object getObject(String fieldName, Object def) {
		Object value = dataMap.get(fieldName);
		// A stored null and a missing key both give def, e.g. after set("a", null), getObject("a",
		// 5) returns 5.
		return value != null ? value : def;
	}	
	
	public void remove(String fieldName) {
		dataMap.remove(fieldName);
	}
	
	public Map<String,Object> getMap() {
		// This returns the live backing map rather than a copy, so a caller's edits change this
		// record.
		return dataMap;
	}
	
	public void putAll(Record record) {
		// Another MapRecord is copied map to map in one step. Any other Record is read column by
		// column through getColumns and getObject. In both cases, same-named fields here are
		// overwritten.
		if(record instanceof MapRecord) {
			dataMap.putAll(((MapRecord)record).getMap());
		} else {
			for (String name : record.getColumns() ) {
				Object value = record.getObject(name);
				dataMap.put(name, value);
			}			
		}
	}
	
	@Override
	public String toString() {		
		// For example, a record with a=1 prints as "1 ::{a=1}".
		return dataMap.size() + " ::" + dataMap.toString();
	}

	public boolean containsKey(Object key) {
		return dataMap.containsKey(key);
	}

	public boolean containsValue(Object value) {
		return dataMap.containsValue(value);
	}

	public Set<Map.Entry<String, Object>> entrySet() {
		return dataMap.entrySet();
	}

	// Map interface 
	@Override
	public Object get(Object key) {		
		return dataMap.get(key);
	}

	public Set<String> keySet() {
		return dataMap.keySet();
	}

	public void putAll(Map<? extends String, ? extends Object> map) {
		dataMap.putAll(map);
	}

	public Object remove(Object key) {
		return dataMap.remove(key);
	}

	@Override
	public int size() {
		return dataMap.size();
	}

	public Collection<Object> values() {
		return dataMap.values();
	}
}
