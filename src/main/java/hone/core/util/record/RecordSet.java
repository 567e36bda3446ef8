/*
 * Defines a serializable list of Record rows that also exposes shared column metadata, counts, and
 * raw Object[] rows by index.
 */
package hone.core.util.record;

import java.io.Serializable;
import java.util.List;

public interface RecordSet extends Serializable, List<Record> {

	RecordMetadata getMetadata();
	
	int getRowCount();
	
	int getColumnCount();
	
	Iterable<String> getColumns();
	
	Record getRecord(int index);	
	
	Object[] getRow(int rowIndex);
	
	Record addRecord();
	
	Object getValue(int row, int column);
	
}
