/*
 * Runs named-parameter SQL through NamedParameterJdbcTemplate and returns results as Record or
 * RecordSet values built by the extractors in this package. Each query without a caller-supplied
 * extractor gets a new extractor set up from the template's column name and type convertors and
 * its rich-metadata flag, and the result is read back from that extractor once the query ends.
 * Record parameters are turned into SqlParameterSource values by RecordSetDaoUtils before
 * delegating to the inherited query, update and batchUpdate methods.
 */
package hone.core.jdbc.record;

import hone.core.jdbc.ColumnNameConvertor;
import hone.core.jdbc.ColumnTypeConvertor;
import hone.core.util.record.Record;
import hone.core.util.record.RecordSet;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcOperations;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;

/**
 * <code>org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate</code> 을 확장하여 record 를 질의
 * 결과로 받는것이 가능하다.
 *
 */
public class RowRecordSetJdbcTemplate extends NamedParameterJdbcTemplate implements RowRecordSetJdbcOperations {

    /**
     * May stay null: the extractors then fall back to a column name camelizer.
     */
    private ColumnNameConvertor columnNameConvertor;
    /**
     * May stay null, in which case column values are read without a requested target type.
     */
    private ColumnTypeConvertor columnTypeConvertor;
    /**
     * Copied into each new RecordSetResultSetExtractor when it is created, so a change affects
     * only later queries.
     */
    private boolean richMetadata;

    /**
     * @return the columnNameConvertor
     */
    public ColumnNameConvertor getColumnNameConvertor() {
        return columnNameConvertor;
    }

    /**
     * @param columnNameConvertor the columnNameConvertor to set
     */
    public void setColumnNameConvertor(ColumnNameConvertor columnNameConvertor) {
        this.columnNameConvertor = columnNameConvertor;
    }

    /**
     * @return the columnTypeConvertor
     */
    public ColumnTypeConvertor getColumnTypeConvertor() {
        return columnTypeConvertor;
    }

    /**
     * @param columnTypeConvertor the columnTypeConvertor to set
     */
    public void setColumnTypeConvertor(ColumnTypeConvertor columnTypeConvertor) {
        this.columnTypeConvertor = columnTypeConvertor;
    }

    /**
     * DataSource 를 받는 생성자.
     *
     * @param dataSource
     */
    public RowRecordSetJdbcTemplate(DataSource dataSource) {
        super(dataSource);
    }

    /**
     * named parameter 를 지원히지 않는 jdbc template 인터페이스를 받는 생성자
     *
     * @param classicJdbcTemplate
     */
    public RowRecordSetJdbcTemplate(JdbcOperations classicJdbcTemplate) {
        super(classicJdbcTemplate);
    }

    public void setRichMetadata(boolean rich) {
        this.richMetadata = rich;
    }

    public boolean isRichMetadata() {
        return richMetadata;
    }

    /**
     * Uses whichever convertors are set on the template at the time of the call.
     */
    protected RecordSetResultSetExtractor getRecordSetResultSetExtractor() {
        return getRecordSetResultSetExtractor(columnNameConvertor, columnTypeConvertor);
    }

    protected RecordSetResultSetExtractor getRecordSetResultSetExtractor(ColumnNameConvertor columnNameConvertor, ColumnTypeConvertor columnTypeConvertor) {
        // A fresh extractor per query is needed because the extractor keeps its result in a field;
        // sharing one would let a later query replace the set an earlier caller reads.
        RecordSetResultSetExtractor extractor = new RecordSetResultSetExtractor(columnNameConvertor, columnTypeConvertor);
        extractor.setRichMetadata(richMetadata);
        return extractor;
    }

    /**
     * @see hone.core.jdbc.record.RowRecordSetJdbcOperations#queryForRecordSet(java.lang.String,
     * org.springframework.jdbc.core.namedparam.SqlParameterSource,
     * hone.core.jdbc.record.RecordSetResultSetExtractor)
     */
    public RecordSet queryForRecordSet(String sql, SqlParameterSource sqlParam,
        RecordSetResultSetExtractor resultSetExtractor) {

        // 질의 실행, resultSetExtractor 에 값이 저장.
        query(sql, sqlParam, resultSetExtractor);

        // query already returns the extractor's RecordSet; reading it back through getRecordSet
        // gives the same object kept on the extractor.
        return resultSetExtractor.getRecordSet();
    }

    /**
     * @see hone.core.jdbc.record.RowRecordSetJdbcOperations#queryForRecordSet(java.lang.String,
     * org.springframework.jdbc.core.namedparam.SqlParameterSource)
     */
    public RecordSet queryForRecordSet(String sql, SqlParameterSource sqlParam) {
        return queryForRecordSet(sql, sqlParam, getRecordSetResultSetExtractor(columnNameConvertor, columnTypeConvertor));
    }

    /**
     * @see hone.core.jdbc.record.RowRecordSetJdbcOperations#queryForRecordSet(java.lang.String,
     * hone.core.util.record.Record, hone.core.jdbc.record.RecordSetResultSetExtractor)
     */
    public RecordSet queryForRecordSet(String sql, Record parameters, RecordSetResultSetExtractor resultSetExtractor) {
        SqlParameterSource sqlParam = RecordSetDaoUtils.getSqlParameterSource(parameters);

        // A caller-supplied extractor keeps its own rich-metadata setting and convertors; the
        // template's values are not applied to it.
        query(sql, sqlParam, resultSetExtractor);

        return resultSetExtractor.getRecordSet();
    }

    public RecordSet queryForRecordSet(String sql, Record parameters) {
        return queryForRecordSet(sql, parameters, getRecordSetResultSetExtractor(columnNameConvertor, columnTypeConvertor));
    }

    /**
     * Only the first row is read; with no rows the result has keys but no values.
     */
    public Record queryForRecord(String sql, SqlParameterSource sqlParam) {
        return query(sql, sqlParam, new RecordResultSetExtractor(columnNameConvertor, columnTypeConvertor));
    }

    public Record queryForRecord(String sql, Record parameters) {
        SqlParameterSource sqlParam = RecordSetDaoUtils.getSqlParameterSource(parameters);
        return queryForRecord(sql, sqlParam);
    }

    /**
     * @see hone.core.jdbc.record.RowRecordSetJdbcOperations#batchUpdate(java.lang.String,
     * hone.core.util.record.RecordSet)
     */
    public int[] batchUpdate(String sql, RecordSet recordSet) {
        // One SqlParameterSource per record, handed to the inherited batchUpdate, which returns
        // one update count per entry.
        SqlParameterSource[] params = RecordSetDaoUtils.getSqlParameterSources(recordSet);
        return batchUpdate(sql, params);
    }

    /**
     * @see hone.core.jdbc.record.RowRecordSetJdbcOperations#update(java.lang.String,
     * hone.core.util.record.Record)
     */
    public int update(String sql, Record parameters) {
        // Returns the affected row count from the inherited update.
        SqlParameterSource sqlParam = RecordSetDaoUtils.getSqlParameterSource(parameters);
        return update(sql, sqlParam);
    }

}
