/*
 * A Spring data-access exception for failures while binding a value to a JDBC statement parameter.
 */
package hone.core.jdbc;

import org.springframework.dao.DataAccessException;

public class JdbcParameterMappingException extends DataAccessException {

    public JdbcParameterMappingException(String msg) {
        super(msg);
    }

    public JdbcParameterMappingException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
