/*
 * Maps each result row into a record supplied by the subclass, storing each column value under its
 * camel-cased column name.
 */
package hone.core.jdbc.record;

import hone.core.jdbc.ColumnNameConvertor;
import hone.core.util.record.Record;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * 각 row 를 {@link #createRecord()} 로 만든 레코드에 담는 RowMapper. 컬럼 값은 camelize 된 컬럼명으로 저장된다.
 */
public abstract class RecordRowMapper<T extends Record> implements RowMapper<T> {

    private final ColumnNameConvertor columnNameConvertor = new RecordSetRowHandler.ColumnNameCamelizer();

    @Override
    public T mapRow(ResultSet rs, int rowNum) throws SQLException {
        T record = createRecord();
        ResultSetMetaData rsmd = rs.getMetaData();
        // JDBC columns are numbered from 1, so the loop runs from 1 to getColumnCount(); a column
        // labelled USER_NAME is stored under "userName".
        for (int i = 1; i <= rsmd.getColumnCount(); i++) {
            String key = columnNameConvertor.convert(JdbcUtils.lookupColumnName(rsmd, i));
            record.set(key, JdbcUtils.getResultSetValue(rs, i));
        }
        return record;
    }

    /**
     * Called once per row before any column is read; the record it returns is filled and becomes
     * that row's result.
     */
    protected abstract T createRecord();
}
