package hone.core.jdbc.record;

import hone.core.jdbc.ColumnNameConvertor;
import hone.core.jdbc.ColumnTypeConvertor;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.jdbc.core.ResultSetExtractor;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * RecordSet 또는 Record ResultSetExtractor 의 기본 구현.
 */
public abstract class BaseResultSetExtractor<T> implements ResultSetExtractor<T> {

    /**
     * Named after the runtime class, so log entries show the concrete extractor.
     */
    protected final Logger logger = LoggerFactory.getLogger(getClass());

    private ColumnNameConvertor columnNameConvertor;
    private ColumnTypeConvertor columnTypeConvertor;

    private RecordDataHandler recordDataHandler;

    /**
     * 조회 결과를 가져오는 패치 사이즈.
     */
    private int fetchSize = 0;

    /**
     * 조회 결과를 가져오는 패치 사이즈 세팅.
     *
     * @param fetchSize the fetchSize to set
     */
    public void setFetchSize(int fetchSize) {
        this.fetchSize = fetchSize;
    }

    /**
     * 세팅한 결과를 가져오는 패치 사이즈 값.
     *
     * @return the fetchSize
     */
    public int getFetchSize() {
        return fetchSize;
    }

    public void setRecordDataHandler(RecordDataHandler recordDataHandler) {
        this.recordDataHandler = recordDataHandler;
    }

    public RecordDataHandler getRecordDataHandler() {
        return recordDataHandler;
    }

    /**
     * 해당 결과에 대한 셋팅을 적용.
     *
     * @param rs
     */
    protected void applySettings(ResultSet rs) {
        // Zero or a negative size leaves the driver default untouched.
        if (fetchSize > 0) {
            try {
                rs.setFetchSize(fetchSize);
                logger.debug("apply settings : fetchSize to " + fetchSize);
            } catch (SQLException e) {
                // A driver that rejects the size only causes a warning; extraction continues with
                // the default.
                logger.warn("Failed to set fetch size to ResultSet", e);
            }
        }
    }

    /**
     * columnNameConvertor 가 null 이면 ColumnNameCamelizer 를 사용.
     */
    public BaseResultSetExtractor(ColumnNameConvertor columnNameConvertor, ColumnTypeConvertor columnTypeConvertor) {
        // Never null afterwards, so the convert calls need no check; the type convertor may stay
        // null.
        if (columnNameConvertor == null) {
            this.columnNameConvertor = new RecordSetRowHandler.ColumnNameCamelizer();
        } else {
            this.columnNameConvertor = columnNameConvertor;
        }
        this.columnTypeConvertor = columnTypeConvertor;
    }

    /**
     * Convert column name.
     *
     * @param columnName
     * @return converted column name.
     */
    protected String convertColumnName(String columnName) {
        return columnNameConvertor.convert(columnName);
    }

    /**
     * @param columnName
     * @return key for getting value from map or columnName
     */
    protected String getColumnKey(String columnName) {
        // Same conversion as convertColumnName, so the metadata keys and the value keys match for
        // the same column name.
        return columnNameConvertor.convert(columnName);
    }

    /**
     * 검색된 ResultSet 에서 컬럼 값을 얻는다. {@link ColumnTypeConvertor} 가 있는경우 해당
     * convertor 가 정한 타입으로 변환.
     *
     * @param rs
     * @param rsmd
     * @param index
     * @return
     * @throws SQLException
     */
    protected Object getColumnValue(ResultSet rs, ResultSetMetaData rsmd, int index) throws SQLException {
        // Null lets JdbcUtils take the value as the driver returns it; otherwise the convertor
        // maps SQL type, precision and scale to the target class.
        Class columnTypeClass = null;
        if (columnTypeConvertor != null) {
            columnTypeClass = columnTypeConvertor.convert(rsmd.getColumnType(index), rsmd.getPrecision(index), rsmd.getScale(index));
        }
        return JdbcUtils.getResultSetValue(rs, index, columnTypeClass);
    }

}
