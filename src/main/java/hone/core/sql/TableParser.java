package hone.core.sql;

import java.util.List;

/**
 * Collects the table names that sql refers to into the caller's list.
 */
public interface TableParser {

	/**
	 * If <code>sql</code> is <code>SELECT id FROM user, role WHERE id = 1</code> then
	 * <code>output</code> should contain <code>user</code> and <code>role</code>.
	 *
	 * @param sql
	 * @param output
	 */
	void parse(String sql, List<String> output);
}
