package hone.core.jdbc.key.sequence;

import java.math.BigDecimal;

/**
 * 시퀀스 처리를 위한 DAO. 시퀀스 테이블은 아래와 같은 컬럼 구성을 가지고 있어야 한다.<br>
 * <br>
 * <b>속성:</b> <br>
 * sequence_name - 시퀀스 이름 <br>
 * next_id - 다음 시퀀스 번호(현재 최대 시퀀스 번호) <br>
 * 
 */
public interface SequenceDao {    
    
    /**
     * 새로운 시퀀스를 생성한다.
     * 
     * @param sequence 생성할 시퀀스
     * @return 성공한 건수
     */
    int createSequence(Sequence sequence);
    
    /**
     * 주어진 시퀀스 이름에 해당하는 시퀀스 번호를 삭제한다.
     * 
     * @param sequenceName 시퀀스 이름
     * @return 삭제 건수
     */
    int removeSequence(String sequenceName);
    
    /**
     * 시퀀스 정보를 갱신한다.
     * 
     * @param sequence 갱신 시퀀스
     * @return 성공한 건수
     */
    int updateSequence(Sequence sequence);
    
    /**
     * 주어진 시퀀스 이름으로 현재 사용하고 있는 시퀀스 번호를 가져온다.
     * 
     * @param sequenceName 시퀀스 이름
     * @return 시퀀스 번호(현재 사용하고 있는 시퀀스 번호)
     */
    BigDecimal getCurrentSequence(String sequenceName);
    
    /**
     * 다음 시퀀스 번호를 가져온다.
     * 
     * @param sequenceName 시퀀스 이름
     * @return 시퀀스 번호(현재 put하고자 하는 시퀀스 번호)
     */
    BigDecimal getNextSequence(String sequenceName);
    
}
