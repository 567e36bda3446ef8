package hone.core.jdbc.record;

import hone.core.jdbc.ColumnNameConvertor;
import hone.core.util.record.MetadataRecordArray;
import hone.core.util.record.RecordMetadata;
import hone.core.util.record.RecordSet;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.dao.DataAccessException;
import org.springframework.jdbc.support.JdbcUtils;

/**
 * 주어진 {@link RecordMetadata} 로 조회 결과를 RecordSet 에 담는 RowHandler 의 기본 구현.
 * 처리 전에 {@link #beforeProcessing(ResultSet, RecordMetadata)} 를 한번, 각 row 마다
 * {@link #processRowInternal(ResultSet, RecordMetadata, RecordSet)} 를 호출한다.
 */
public abstract class RecordSetRowHandler extends BaseResultSetExtractor<RecordSet> {

    private RecordMetadata metadata;

    public RecordSetRowHandler(RecordMetadata metadata) {
        super(null, null);
        this.metadata = metadata;
    }

    /**
     * {@inheritDoc}
     *
     * @see org.springframework.jdbc.core.ResultSetExtractor#extractData(java.sql.ResultSet)
     */
    @Override
    public RecordSet extractData(ResultSet rs) throws SQLException, DataAccessException {
        RecordSet recordSet = beforeProcessing(rs, metadata);
        while (rs.next()) {
            processRowInternal(rs, metadata, recordSet);
        }
        return recordSet;
    }

    protected RecordSet createRecordSet(RecordMetadata metadata, int rowLength) {
        return new MetadataRecordArray(metadata, rowLength);
    }

    protected abstract RecordSet beforeProcessing(ResultSet rs, RecordMetadata metadata) throws SQLException;

    protected abstract void processRowInternal(ResultSet rs, RecordMetadata metadata, RecordSet recordSet) throws SQLException;

    /**
     * "USER_NAME" 또는 "user_name" 형태의 컬럼명을 "userName" 으로 바꾼다.
     */
    public static class ColumnNameCamelizer implements ColumnNameConvertor {

        @Override
        public String convert(String columnName) {
            return JdbcUtils.convertUnderscoreNameToPropertyName(columnName);
        }
    }
}
