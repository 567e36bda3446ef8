package hone.core.jdbc;

/**
 * 테이블 컬럼 정보를 원하는 형태의 자바 클래스로 바꿀 필요가 있을 때 
 * 사용하는 컨버터 클래스 interface
 * 
 */
public interface ColumnTypeConvertor {

    /**
     * 테이블 컬럼 정보을 사용자가 원하는 형태의 클래스로 전환한다.
     * 
     * @param sqlType - 원본 테이블 타입
     * @param columnSize - 원본 컬럼길이
     * @param decimalDigits - 원본 소수점 자리수
     * @return 전환된 자바 클래스
     */
    Class<?> convert(int sqlType, int columnSize, int decimalDigits);

}
