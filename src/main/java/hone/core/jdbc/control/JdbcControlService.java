package hone.core.jdbc.control;

/**
 * jdbcTemplate의 execute 메소드 수행 시 필요한 설정 관련 서비스 제공자에 대한 interface
 * 
 */
public interface JdbcControlService {

    /**
     * Fixed names shared with other code: the bean name for the implementation and the logger
     * categories for SQL and result set logging.
     */
    String JDBCCONTROL_BEANNAME     = "hone.jdbc.control";
    String SQL_LOGGER_NAME          = "jdbc.sql";
    String RESULTSET_LOGGER_NAME    = "jdbc.resultset";
    
    /**
     * jdbcTemplate의 fetchSize 설정값을 리턴한다.
     */
    int getFetchSize();

    /**
     * jdbcTemplate의 fetchSize의 값을 설정한다.
     * 
     * @param fetchSize
     */
    void setFetchSize(int fetchSize);

    /**
     * jdbcTemplate의 setMaxRows 설정값을 리턴한다.
     * 
     * @return
     */
    int getMaxRows();

    /**
     * jdbcTemplate의 setMaxRows의 값을 설정한다.
     * 
     * @param maxRows
     */
    void setMaxRows(int maxRows);

    /**
     * jdbcTemplate의 queryTimeout 설정값을 리턴한다.
     * 
     * @return
     */
    int getQueryTimeout();

    /**
     * jdbcTemplate의 queryTimeout의 값을 설정한다.
     * 
     * @param queryTimeout
     */
    void setQueryTimeout(int queryTimeout);

}
