package hone.core.jdbc.record;

import hone.core.util.record.Record;
import hone.core.util.record.RecordSet;

import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSource;
import org.springframework.jdbc.core.namedparam.SqlParameterSourceUtils;

/**
 * Record 와 RecordSet 을 named parameter 로 사용하기 위한 유틸리티.
 */
public abstract class RecordSetDaoUtils {

    /**
     * @param record 레코드
     * @return 레코드의 필드를 named parameter 로 갖는 SqlParameterSource
     */
    public static SqlParameterSource getSqlParameterSource(Record record) {
        return new MapSqlParameterSource(record);
    }

    /**
     * @param recordSet 레코드셋
     * @return 레코드마다 하나의 SqlParameterSource (batch 용)
     */
    public static SqlParameterSource[] getSqlParameterSources(RecordSet recordSet) {
        return SqlParameterSourceUtils.createBatch(recordSet);
    }
}
