/*
 * Supplies RecordRowMapper with a new MetadataRecord on each createRecord call, every one built
 * from the same RecordMetadata passed to the constructor.
 */
package hone.core.jdbc.record;

import hone.core.util.record.MetadataRecord;
import hone.core.util.record.RecordMetadata;

public class MetadataRecordRowMapper extends RecordRowMapper<MetadataRecord> {

    private RecordMetadata metadata;

    public MetadataRecordRowMapper(RecordMetadata metadata) {
        this.metadata = metadata;
    }

    /**
     * {@inheritDoc}
     *
     * @see hone.core.jdbc.record.RecordRowMapper#createRecord()
     */
    @Override
    protected MetadataRecord createRecord() {
        return new MetadataRecord(metadata);
    }

}
