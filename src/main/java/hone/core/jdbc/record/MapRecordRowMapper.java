/*
 * Supplies RecordRowMapper with a new MapRecord on each createRecord call, so no record instance
 * is shared between calls.
 */
package hone.core.jdbc.record;

import hone.core.util.record.MapRecord;

public class MapRecordRowMapper extends RecordRowMapper<MapRecord> {

    /**
     * {@inheritDoc}
     *
     * @see hone.core.jdbc.record.RecordRowMapper#createRecord()
     */
    @Override
    protected MapRecord createRecord() {
        return new MapRecord();
    }

}
