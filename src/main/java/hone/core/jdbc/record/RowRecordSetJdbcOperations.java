/*
 * Adds record-based calls to named-parameter JDBC operations: queries return one Record or a whole
 * RecordSet, and updates take their parameters from a Record or, for batches, from each record of
 * a RecordSet. Callers may pass their own RecordSetResultSetExtractor, for example one with a
 * RecordDataHandler.
 */
package hone.core.jdbc.record;

import hone.core.util.record.Record;
import hone.core.util.record.RecordSet;

import org.springframework.jdbc.core.namedparam.NamedParameterJdbcOperations;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

public interface RowRecordSetJdbcOperations extends NamedParameterJdbcOperations {

    void setRichMetadata(boolean rich);

    RecordSet queryForRecordSet(String sql, SqlParameterSource sqlParam, RecordSetResultSetExtractor resultSetExtractor);

    RecordSet queryForRecordSet(String sql, SqlParameterSource sqlParam);

    RecordSet queryForRecordSet(String sql, Record parameters, RecordSetResultSetExtractor resultSetExtractor);

    RecordSet queryForRecordSet(String sql, Record parameters);

    Record queryForRecord(String sql, SqlParameterSource sqlParam);

    Record queryForRecord(String sql, Record parameters);

    int[] batchUpdate(String sql, RecordSet recordSet);

    int update(String sql, Record parameters);

}
