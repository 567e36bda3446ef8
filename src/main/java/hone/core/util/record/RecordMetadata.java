/*
 * Ordered field names with a name-to-position map built once in the constructor, so getIndex is a
 * hash lookup instead of a scan.
 */
package hone.core.util.record;

import hone.core.reflect.FieldNameNotFoundException;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 레코드의 필드명 목록(순서 유지).
 */
public class RecordMetadata implements Serializable {

	private static final long serialVersionUID = 4735106339254935420L;

	private final String[] fieldNames;

	private final Map<String, Integer> indexMap = new HashMap<String, Integer>();

	public RecordMetadata(String[] fieldNames) {
		this.fieldNames = fieldNames;
		for (int i = 0; i < fieldNames.length; i++) {
			// With duplicate names the later position wins: for {"a","b","a"} getIndex("a")
			// returns 2 while size() is still 3.
			indexMap.put(fieldNames[i], i);
		}
	}

	public int size() {
		return fieldNames.length;
	}

	public List<String> getFieldNames() {
		// A fixed-size list view backed by the array rather than a copy.
		return Arrays.asList(fieldNames);
	}

	/**
	 * 필드의 위치를 리턴한다.
	 * 
	 * @param fieldName 필드명
	 * @return 필드 위치
	 * @throws FieldNameNotFoundException 정의되지 않은 필드명인 경우
	 */
	public int getIndex(String fieldName) {
		Integer index = indexMap.get(fieldName);
		if (index == null) {
			throw new FieldNameNotFoundException(fieldName);
		}
		return index;
	}
}
