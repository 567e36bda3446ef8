/*
 * Record maps field names to values through abstract accessors and exposes the same data through
 * AbstractMap, so a subclass that supplies the column list, getObject and set can be used as a
 * Map<String, Object>. Map reads and writes go through getObject and set, and entrySet builds a
 * new set from getColumns on each call.
 */
package hone.core.util.record;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * 필드명으로 값을 읽고 쓰는 레코드의 최상위 추상 클래스. 
 * Map 인터페이스로도 사용할 수 있다.
 */
public abstract class Record extends AbstractMap<String, Object> implements Serializable {

	private static final long serialVersionUID = -2981723539017553846L;

	public abstract int getColumnCount();

	public abstract Iterable<String> getColumns();

	public abstract Record set(String fieldName, Object value);

	public abstract Object getObject(String fieldName);

	public abstract Object getObject(String fieldName, Object def);

	public String getString(String fieldName) {
		Object value = getObject(fieldName);
		return value != null ? value.toString() : null;
	}

	// Map interface
	@Override
	public Object get(Object key) {
		// containsKey from AbstractMap scans entrySet unless a subclass overrides it, so a key
		// that is no column gives null without calling getObject.
		return containsKey(key) ? getObject((String) key) : null;
	}

	@Override
	public Object put(String key, Object value) {
		// The old value is read before set so that put returns what the field held, as Map.put
		// requires.
		Object previous = getObject(key);
		set(key, value);
		return previous;
	}

	@Override
	public int size() {
		return getColumnCount();
	}

	@Override
	public Set<Map.Entry<String, Object>> entrySet() {
		Set<Map.Entry<String, Object>> entrySet = new LinkedHashSet<Map.Entry<String, Object>>();
		for (final String name : getColumns()) {
			entrySet.add(new SimpleEntry<String, Object>(name, getObject(name)) {
				// 값은 레코드에도 쓴다.
				@Override
				public Object setValue(Object value) {
					// The record is written as well, so the entry and the record agree after
					// setValue.
					Record.this.set(name, value);
					return super.setValue(value);
				}
			});
		}
		// 필드는 항목을 지워 없앨 수 없다.
		return Collections.unmodifiableSet(entrySet);
	}
}
