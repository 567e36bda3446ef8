/*
 * Runs transaction and JDBC helpers against a fresh in-memory H2 database. Each test gets its own
 * uniquely named database with a note table, and a Spring context that holds a DataSource, a bean
 * named transactionManager and TransactionManagerHolder. The tests then reach the manager through
 * the holder's static methods, so the context must be refreshed before they run. Teardown closes
 * the context and then shuts the database down.
 */
package hone.core.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import hone.core.jdbc.JdbcStatementParameterSetter;

import java.sql.Connection;
import java.sql.PreparedStatement;

import javax.sql.DataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

public class TransactionUtilTest {

    private EmbeddedDatabase database;
    private GenericApplicationContext context;
    private JdbcTemplate jdbc;

    @Before
    public void setUp() {
        // A unique name keeps the tables of one test away from every other test.
        database = new EmbeddedDatabaseBuilder().generateUniqueName(true).setType(EmbeddedDatabaseType.H2).build();
        jdbc = new JdbcTemplate(database);
        jdbc.execute("create table note (id int, text varchar(20))");

        context = new GenericApplicationContext();
        context.registerBean(DataSource.class, () -> database);
        context.registerBean("transactionManager", DataSourceTransactionManager.class, () -> new DataSourceTransactionManager(database));
        context.registerBean(TransactionManagerHolder.class);
        // After refresh, the manager can be reached through TransactionManagerHolder's static
        // getter, which the tests use.
        context.refresh();
    }

    @After
    public void tearDown() {
        context.close();
        database.shutdown();
    }

    @Test
    public void newTransactionCommitsWhileTheOuterRollsBack() {
        PlatformTransactionManager txManager = TransactionManagerHolder.getTransctionManager();
        // JdbcTemplate takes part in the Spring transaction that is bound to this same DataSource,
        // so the outer insert will be rolled back.
        new TransactionTemplate(txManager).execute(outer -> {
            jdbc.update("insert into note values (1, 'outer')");
            // The inner callback must run in a transaction of its own, shown by isNewTransaction,
            // so its insert commits before the outer transaction ends.
            int inserted = TransactionUtil.executeInNewTransaction(inner -> {
                assertTrue(inner.isNewTransaction());
                return jdbc.update("insert into note values (2, 'inner')");
            });
            assertEquals(1, inserted);
            // Only row 1 is rolled back, which leaves "[inner]" as the only text in the table.
            outer.setRollbackOnly();
            return null;
        });

        assertEquals("[inner]", jdbc.queryForList("select text from note", String.class).toString());
    }

    @Test(expected = IllegalStateException.class)
    public void unknownTransactionManagerIsRefused() {
        // The context holds only a manager named transactionManager, so asking for any other name
        // throws.
        TransactionManagerHolder.getTransctionManager("otherTransactionManager");
    }

    @Test
    public void parameterSetterSetsAValueAndATypedNull() throws Exception {
        try (Connection connection = database.getConnection();
                PreparedStatement ps = connection.prepareStatement("insert into note values (?, ?)")) {
            // Binds a null typed as Integer to the id column, so the row is stored with id null.
            JdbcStatementParameterSetter.setNullSafeValue(ps, 1, null, Integer.class);
            JdbcStatementParameterSetter.setValue(ps, 2, "typed null");
            ps.executeUpdate();
        }

        assertEquals(1, (int) jdbc.queryForObject("select count(*) from note where id is null and text = 'typed null'", Integer.class));
    }

    @Test(expected = IllegalArgumentException.class)
    public void parameterSetterRefusesANullValueWithoutType() throws Exception {
        // It throws before the statement is used, because a null value without a type cannot be
        // bound.
        JdbcStatementParameterSetter.setValue(null, 1, null);
    }
}
