package hone.core.jdbc.key;

import java.math.BigDecimal;

/**
 * Source of generated keys by sequence name. Both implementations shown return -1 from
 * getNextLongValue when no long value is available. The UUID implementation rejects
 * createSequence.
 */
public interface KeyGenerator {
    
    /**
     * 새로운 시퀀스를 생성한다. 초기값은 1이다.
     * 
     * @param sequenceName 시퀀스 이름
     */
    void createSequence(String sequenceName);
    
    /**
     * 새로운 시퀀스를 생성한다. 초기값을 지정할 수 있다.
     * 
     * @param sequenceName 시퀀스 이름
     * @param initVal 초기값
     */
    void createSequence(String sequenceName, BigDecimal initVal);
    
    /**
     * 시퀀스 번호를 가져온다.
     * 
     * @param sequenceName 시퀀스 이름
     * @return 시퀀스 번호
     */
    BigDecimal getNextValue(String sequenceName);
 
    /**
     * 시퀀스 번호를 가져온다.
     * 
     * @param sequenceName 시퀀스 이름
     * @return 시퀀스 번호
     */
    long getNextLongValue(String sequenceName);
    
    /**
     * 시퀀스 번호를 가져온다.
     * 
     * @param sequenceName 시퀀스 이름
     * @return 시퀀스 번호
     */
    String getNextStringValue(String sequenceName);
    
    /**
     * 시퀀스 번호를 가져온다. prefix 값이 있다면 앞에 붙인다.
     * 
     * @param sequenceName 시퀀스 이름
     * @param prefix 앞에 붙일 값
     * @return 시퀀스 번호
     */
    String getNextStringValue(String sequenceName, String prefix);

}
