/*
 * Fills a RecordSet row by row from a ResultSet using a given RecordMetadata, copying columns by
 * position rather than by name. beforeProcessing applies settings, sizes the copy and creates the
 * RecordSet; processRowInternal then appends one record per row, fills it with plain getObject
 * values and hands it to the optional RecordDataHandler.
 */
package hone.core.jdbc.record;

import hone.core.util.record.RecordMetadata;
import hone.core.util.record.RecordSet;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * RecordSet RowHandler. rowType 이 fixed 인 경우.
 *
 */
public class FixedRecordSetRowHandler extends RecordSetRowHandler {

    /**
     * Set in beforeProcessing, so that must run before any processRowInternal call.
     */
    private int fieldLength;

    public FixedRecordSetRowHandler(RecordMetadata metadata) {
        super(metadata);
    }

    /**
     * @param rs
     * @param metadata
     * @throws SQLException
     */
    protected RecordSet beforeProcessing(ResultSet rs, RecordMetadata metadata) throws SQLException {
        applySettings(rs);

        ResultSetMetaData meta = rs.getMetaData();
        int colLength = meta.getColumnCount();
        int rowLength = rs.getFetchSize();

        // Copies only the positions both sides have: 5 metadata fields and 3 columns give 3,
        // leaving the last two fields unset.
        fieldLength = Math.min(metadata.size(), colLength);

        return createRecordSet(metadata, rowLength);
    }

    /**
     * @param rs
     * @param metadata
     * @param recordSet
     * @throws SQLException
     */
    @Override
    protected void processRowInternal(ResultSet rs, RecordMetadata metadata, RecordSet recordSet) throws SQLException {
        recordSet.addRecord();

        // [0, 1, 2, 3,..] to [1, 2, 3, ...] resultSet index
        Object[] data = recordSet.getRow(recordSet.getRowCount() - 1);
        for (int i = fieldLength; i > 0; i--) {
            data[i - 1] = rs.getObject(i);
        }

        if (getRecordDataHandler() != null) {
            getRecordDataHandler().handle(recordSet.getRecord(recordSet.getRowCount() - 1));
        }
    }

}
