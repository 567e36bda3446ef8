/*
 * Checks that SearchParametersUtils adds a where fragment only for keys with non-blank text. It
 * also checks that the order by clause is built from the sortings, with camelCase keys turned to
 * snake_case, aliases applied, and keys that are not column names refused.
 */
package hone.core.jdbc.search;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class SearchParametersUtilsTest {

    @Test
    public void whereClauseOnlyWhenTheKeyHasText() {
        SearchParameters params = new SearchParameters();
        params.put("name", "kim");
        params.put("blank", " ");

        assertEquals(" and name = :name", SearchParametersUtils.appendWhereClause(params, "name", " and name = :name"));
        // A value of only whitespace counts as no text, and so does a key that was never put.
        assertEquals("", SearchParametersUtils.appendWhereClause(params, "blank", " and blank = :blank"));
        assertEquals("", SearchParametersUtils.appendWhereClause(params, "age", " and age = :age"));
    }

    @Test
    public void orderClauseFromSortingsAndAliases() {
        SearchParameters params = new SearchParameters();
        assertEquals("", SearchParametersUtils.appendOrderClause(params));
        // Calling getSortingList adds no sorting, so the clause stays empty.
        params.getSortingList();
        assertEquals("", SearchParametersUtils.appendOrderClause(params));

        params.addSorting("regDate", false);
        params.addSorting("userName", true);
        // false gives desc, and true gives ascending order with no keyword.
        assertEquals("order by reg_date desc, user_name", SearchParametersUtils.appendOrderClause(params).trim());
        assertEquals("order by reg_date desc, u.name", SearchParametersUtils.appendOrderClause(params,
                Collections.singletonMap("userName", "u.name")).trim());
        // With false the order by keyword is dropped and the clause starts with a comma, ready to
        // extend an existing clause.
        assertEquals(", reg_date desc, user_name", SearchParametersUtils.appendOrderClause(params, null, false).trim());
    }

    @Test(expected = IllegalArgumentException.class)
    public void sortKeyThatIsNoColumnIsRefused() {
        SearchParameters params = new SearchParameters();
        // A key holding a semicolon and spaces is no column name, so building the clause must
        // throw.
        params.addSorting("name; drop table app_user", true);
        SearchParametersUtils.appendOrderClause(params);
    }
}
