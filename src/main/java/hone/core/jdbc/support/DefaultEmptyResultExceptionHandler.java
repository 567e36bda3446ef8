/*
 * Default EmptyResultExceptionHandler: logs a warning that names the SQL and returns null, so an
 * empty single-object query yields null instead of an exception.
 */
package hone.core.jdbc.support;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.EmptyResultDataAccessException;

public class DefaultEmptyResultExceptionHandler implements EmptyResultExceptionHandler {

    protected final Logger logger = LoggerFactory.getLogger(this.getClass());

    @Override
    public <T> T handle(String sql, EmptyResultDataAccessException e) {
        // In Case of Empty Result Data Access Exception
        logger.warn("Empty ResultData at queryForObject[" + sql + "]");
        return null;
    }

}
