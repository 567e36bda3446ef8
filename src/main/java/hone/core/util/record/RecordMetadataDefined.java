/*
 * Gives index-based access to a record's values and to its RecordMetadata.
 */
package hone.core.util.record;

public interface RecordMetadataDefined {
	RecordMetadata getMetadata();
	  
	Object[] getValues();

	RecordMetadataDefined	set(int column, Object value);
	
	Object get(int column);
}
