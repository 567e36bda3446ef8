/*
 * Turns a query result into one Record: a MetadataRecord whose keys are the converted column
 * labels, filled from the first row only. Later rows are never read, and with no rows the record
 * still carries its keys but has no values set. The record is also kept in a field so getRecord
 * can return it.
 */
package hone.core.jdbc.record;

import hone.core.jdbc.ColumnNameConvertor;
import hone.core.jdbc.ColumnTypeConvertor;
import hone.core.util.record.MetadataRecord;
import hone.core.util.record.Record;
import hone.core.util.record.RecordMetadata;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Single {@link Record} Result to {@link ResultSet} extractor.
 */
public class RecordResultSetExtractor extends BaseResultSetExtractor<Record> {


    /**
     * Resulting record.
     */
    private Record record;


    /**
     * Returns the record built by the last extractData call, or null before any call.
     */
    public Record getRecord() {
        return record;
    }

    public RecordResultSetExtractor(ColumnNameConvertor columnNameConvertor, ColumnTypeConvertor columnTypeConvertor) {
        super(columnNameConvertor, columnTypeConvertor);
    }

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.jdbc.core.ResultSetExtractor#extractData(java.sql.ResultSet)
     */
    @Override
    public Record extractData(ResultSet rs) throws SQLException, DataAccessException {
        applySettings(rs);

        ResultSetMetaData rsmd = rs.getMetaData();
        record = createRecord(rs, rsmd);

        if (rs.next()) {
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                // lookupColumnName returns the column label, or the column name when the label is
                // null or empty; passed through the same convertor as in createRecord, it yields
                // the matching metadata key.
                String key = getColumnKey(JdbcUtils.lookupColumnName(rsmd, i));
                Object obj = getColumnValue(rs, rsmd, i);
                record.set(key, obj);
            }
        }

        return record;
    }

    private Record createRecord(ResultSet rs, ResultSetMetaData rsmd) throws SQLException {
        int colLength = rsmd.getColumnCount();
        String[] keys = new String[colLength];
        for (int i = 1; i <= colLength; i++) {
            String columnName = rsmd.getColumnLabel(i);
            keys[i - 1] = convertColumnName(columnName);
        }
        return new MetadataRecord(new RecordMetadata(keys));
    }

}
