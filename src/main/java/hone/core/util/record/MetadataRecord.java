/*
 * A record whose values sit in an array indexed by the positions in a shared RecordMetadata;
 * access by field name looks up the position and then reads or writes that slot. The array is kept
 * as passed, not copied, so a record built over a row array writes straight into that row.
 */
package hone.core.util.record;

/**
 * {@link RecordMetadata} 와 값 배열로 구성된 레코드.
 * 값 배열을 공유하므로 RecordSet 의 row 에 대한 view 로도 사용된다.
 */
public class MetadataRecord extends Record implements RecordMetadataDefined {

	private static final long serialVersionUID = 2257342405623095413L;

	private RecordMetadata metadata;

	private Object[] values;

	public MetadataRecord(RecordMetadata metadata) {
		this(metadata, new Object[metadata.size()]);
	}

	public MetadataRecord(RecordMetadata metadata, Object[] values) {
		this.metadata = metadata;
		this.values = values;
	}

	@Override
	public RecordMetadata getMetadata() {
		return metadata;
	}

	@Override
	public Object[] getValues() {
		return values;
	}

	@Override
	public MetadataRecord set(int column, Object value) {
		// An index outside the array throws ArrayIndexOutOfBoundsException; returning this lets
		// calls be chained.
		values[column] = value;
		return this;
	}

	@Override
	public Object get(int column) {
		return values[column];
	}

	@Override
	public int getColumnCount() {
		return metadata.size();
	}

	@Override
	public Iterable<String> getColumns() {
		return metadata.getFieldNames();
	}

	@Override
	public Record set(String fieldName, Object value) {
		return set(metadata.getIndex(fieldName), value);
	}

	@Override
	public Object getObject(String fieldName) {
		// An unknown name throws FieldNameNotFoundException from getIndex rather than returning
		// null.
		return values[metadata.getIndex(fieldName)];
	}

	@Override
	public Object getObject(String fieldName, Object def) {
		Object value = getObject(fieldName);
		// Falls back to def both when the slot was never set and when it holds null.
		return value != null ? value : def;
	}
}
