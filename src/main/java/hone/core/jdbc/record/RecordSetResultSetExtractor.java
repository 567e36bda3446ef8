/*
 * Turns every row of a query result into a Record of a MetadataRecordArray whose keys are the
 * converted column labels. extractData builds the keyed set first, then appends and fills one
 * record per row, passing each to the RecordDataHandler when one is set; an empty result yields a
 * set with keys and no records. The set stays in a field so callers can read it with getRecordSet
 * after the query.
 */
package hone.core.jdbc.record;

import hone.core.jdbc.ColumnNameConvertor;
import hone.core.jdbc.ColumnTypeConvertor;
import hone.core.util.record.MetadataRecordArray;
import hone.core.util.record.Record;
import hone.core.util.record.RecordMetadata;
import hone.core.util.record.RecordSet;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * Multiple Record {@link ResultSet} extractor.
 */
public class RecordSetResultSetExtractor extends BaseResultSetExtractor<RecordSet> {


    /**
     * Resulting recordSet.
     */
    private RecordSet recordSet;

    /**
     * Read in createRecordSet, so it must be set before extractData to take effect.
     */
    private boolean richMetadata;

    public RecordSet getRecordSet() {
        return recordSet;
    }

    public void setRichMetadata(boolean rich) {
        this.richMetadata = rich;
    }

    public boolean isRichMetadata() {
        return richMetadata;
    }

    public RecordSetResultSetExtractor(ColumnNameConvertor columnNameConvertor, ColumnTypeConvertor columnTypeConvertor) {
        super(columnNameConvertor, columnTypeConvertor);
    }

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.jdbc.core.ResultSetExtractor#extractData(java.sql.ResultSet)
     */
    @Override
    public RecordSet extractData(ResultSet rs) throws SQLException, DataAccessException {
        applySettings(rs);

        ResultSetMetaData rsmd = rs.getMetaData();
        recordSet = createRecordSet(rs, rsmd);

        while (rs.next()) {
            Record record = recordSet.addRecord();
            for (int i = 1; i <= rsmd.getColumnCount(); i++) {
                String key = getColumnKey(JdbcUtils.lookupColumnName(rsmd, i));
                Object obj = getColumnValue(rs, rsmd, i);
                record.set(key, obj);
            }

            // Runs after all columns are set, so the handler sees the complete row.
            if (getRecordDataHandler() != null) {
                getRecordDataHandler().handle(record);
            }
        }

        return recordSet;
    }

    private RecordSet createRecordSet(ResultSet rs, ResultSetMetaData rsmd) throws SQLException {
        int colLength = rsmd.getColumnCount();
        String[] keys = new String[colLength];
        for (int i = 1; i <= colLength; i++) {
            String columnName = rsmd.getColumnLabel(i);
            keys[i - 1] = convertColumnName(columnName);
        }
        RecordMetadata recordMetadata;
        // When set, DbRecordMetadata is given each column's ResultSetMetaData under its converted
        // key, for indexes 1 to colLength.
        if (richMetadata) {
            DbRecordMetadata dbMeta = new DbRecordMetadata(keys);
            recordMetadata = dbMeta;
            for (int i = 1; i <= colLength; i++) {
                dbMeta.consumeResultSetMetaData(keys[i - 1], i, rsmd);
            }
        } else {
            recordMetadata = new RecordMetadata(keys);
        }
        // The fetch size reported by the ResultSet, which applySettings has already set when
        // fetchSize is above zero, is passed on to MetadataRecordArray.
        return new MetadataRecordArray(recordMetadata, rs.getFetchSize());
    }
}
