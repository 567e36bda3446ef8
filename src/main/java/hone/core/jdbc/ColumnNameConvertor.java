package hone.core.jdbc;

/**
 * 조회된 컬럼명을 원하는 형태의 컬럼명으로 바꿀 필요가 있을 때 
 * 사용하는 컨버터 클래스 interface
 * 
 */
public interface ColumnNameConvertor {

    /**
     * 컬럼명을 사용자가 원하는 형태로 전환한다.
     * 
     * @param columnName 원본 컬럼명
     * @return 전환된 컬럼명
     */
    String convert(String columnName);

}
