/*
 * Decides what a single-object query returns when Spring reports that no rows came back.
 */
package hone.core.jdbc.support;

import org.springframework.dao.EmptyResultDataAccessException;

public interface EmptyResultExceptionHandler {
    public <T> T handle(String sql, EmptyResultDataAccessException e);
}
