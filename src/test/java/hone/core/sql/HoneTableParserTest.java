/*
 * Checks that HoneTableParser appends the tables a statement names to the output list, in order of
 * appearance and without their aliases. Tables in subqueries and derived tables count too,
 * keywords may be upper or lower case, and select, update and insert are all covered.
 */
package hone.core.sql;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class HoneTableParserTest {

    private String tables(String sql) {
        List<String> output = new ArrayList<String>();
        // parse fills the list it is given, so its toString gives a text such as "[users, roles]"
        // to compare against.
        new HoneTableParser().parse(sql, output);
        return output.toString();
    }

    @Test
    public void tablesOfSelectUpdateAndInsert() {
        assertEquals("[users, roles]", tables("select u.id, r.name from users u, roles r where u.role_id = r.id order by u.id"));
        assertEquals("[users, orders]", tables("select id from users where id in (select user_id from orders where amount > 1)"));
        assertEquals("[user]", tables("SELECT id FROM (SELECT id FROM user) t"));
        assertEquals("[users]", tables("update users set name = 'a' where id = 1"));
        assertEquals("[users]", tables("insert into users (id, name) values (1, 'a')"));
    }
}
