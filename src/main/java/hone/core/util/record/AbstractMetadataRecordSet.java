package hone.core.util.record;

import java.util.AbstractList;

/**
 * {@link RecordMetadata} 를 공유하는 RecordSet 의 기본 구현. row 저장 방식은 하위 클래스가 정한다.
 */
public abstract class AbstractMetadataRecordSet extends AbstractList<Record> implements RecordSet {

	private static final long serialVersionUID = -6160826436826587212L;

	private RecordMetadata metadata;

	public AbstractMetadataRecordSet(RecordMetadata metadata) {
		this.metadata = metadata;
	}

	/**
	 * row 를 추가한다.
	 * 
	 * @param row 추가할 row 데이터
	 * @return 추가된 row 의 index
	 */
	protected abstract int addRow(Object[] row);

	@Override
	public RecordMetadata getMetadata() {
		return metadata;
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
	public Record getRecord(int index) {
		return new MetadataRecord(metadata, getRow(index));
	}

	@Override
	public Record addRecord() {
		return getRecord(addRow(new Object[metadata.size()]));
	}

	@Override
	public Record get(int index) {
		return getRecord(index);
	}

	@Override
	public int size() {
		return getRowCount();
	}
}
