package hone.core.jdbc.record;

import hone.core.util.record.RecordMetadata;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * 필드마다 DB 컬럼의 SQL 타입, 타입명, precision, scale 을 함께 갖는 RecordMetadata.
 */
public class DbRecordMetadata extends RecordMetadata {

    private static final long serialVersionUID = -3215370957283740911L;

    private final int[] columnTypes;
    private final String[] columnTypeNames;
    private final int[] precisions;
    private final int[] scales;

    public DbRecordMetadata(String[] fieldNames) {
        super(fieldNames);
        columnTypes = new int[fieldNames.length];
        columnTypeNames = new String[fieldNames.length];
        precisions = new int[fieldNames.length];
        scales = new int[fieldNames.length];
    }

    /**
     * 필드에 해당하는 컬럼 정보를 ResultSetMetaData 에서 읽는다.
     *
     * @param field 필드명
     * @param column ResultSet 의 컬럼 위치 (1 부터)
     * @param rsmd ResultSetMetaData
     * @throws SQLException
     */
    public void consumeResultSetMetaData(String field, int column, ResultSetMetaData rsmd) throws SQLException {
        int index = getIndex(field);
        columnTypes[index] = rsmd.getColumnType(column);
        columnTypeNames[index] = rsmd.getColumnTypeName(column);
        precisions[index] = rsmd.getPrecision(column);
        scales[index] = rsmd.getScale(column);
    }

    /**
     * @return {@link java.sql.Types} 의 SQL 타입
     */
    public int getColumnType(String field) {
        return columnTypes[getIndex(field)];
    }

    public String getColumnTypeName(String field) {
        return columnTypeNames[getIndex(field)];
    }

    public int getPrecision(String field) {
        return precisions[getIndex(field)];
    }

    public int getScale(String field) {
        return scales[getIndex(field)];
    }
}
