/*
 * Runs DefaultSequenceKeyGenerator against an H2 database built from the sequence schema script.
 * The tests check that values count up per sequence name and that an unknown sequence is created
 * on first use only when a transaction manager is set. They also check that UUID keys carry their
 * prefix and differ from call to call.
 */
package hone.core.jdbc.key;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import hone.core.jdbc.key.sequence.support.GenericSequenceDaoImpl;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.jdbc.datasource.DataSourceTransactionManager;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

public class SequenceKeyGeneratorTest {

    private EmbeddedDatabase database;
    private DefaultSequenceKeyGenerator generator;

    @Before
    public void setUp() {
        // A unique name gives each test a fresh database, so sequences from one test never reach
        // another.
        database = new EmbeddedDatabaseBuilder().generateUniqueName(true).setType(EmbeddedDatabaseType.H2)
                .addScript("schema/hone_sequence.sql").build();
        GenericSequenceDaoImpl sequenceDao = new GenericSequenceDaoImpl();
        sequenceDao.setDataSource(database);
        generator = new DefaultSequenceKeyGenerator();
        generator.setSequenceDao(sequenceDao);
    }

    @After
    public void tearDown() {
        database.shutdown();
    }

    @Test
    public void sequenceIsCreatedOnFirstUseInItsOwnTransaction() {
        generator.setTransactionManager(new DataSourceTransactionManager(database));

        // The first call on a new name yields 1, and the long and string variants share that
        // counter, giving 2 and then "ORD-3".
        assertEquals(BigDecimal.ONE, generator.getNextValue("order"));
        assertEquals(2L, generator.getNextLongValue("order"));
        assertEquals("ORD-3", generator.getNextStringValue("order", "ORD-"));

        generator.createSequence("invoice", new BigDecimal(100));
        // A sequence created at 100 yields 101 on its next call.
        assertEquals("101", generator.getNextStringValue("invoice"));
    }

    @Test(expected = EmptyResultDataAccessException.class)
    public void withoutTransactionManagerAnUnknownSequenceIsRefused() {
        // With no transaction manager the missing sequence is not created, and the empty lookup
        // result surfaces as the exception.
        generator.getNextValue("unknown");
    }

    @Test
    public void withoutTransactionManagerACreatedSequenceCounts() {
        generator.createSequence("member");
        // A sequence created without a start value gives 2 on its first call.
        assertEquals(2L, generator.getNextLongValue("member"));
    }

    @Test
    public void uuidKeysAreUnique() {
        DefaultUUIDKeyGenerator uuid = new DefaultUUIDKeyGenerator();
        String key = uuid.getNextStringValue("any", "K-");

        // The length is 38: the two-character prefix plus a 36-character UUID string.
        assertEquals(38, key.length());
        assertNotEquals(key, uuid.getNextStringValue("any", "K-"));
        // UUID keys have no long form, and the generator returns -1 for one.
        assertEquals(-1L, uuid.getNextLongValue("any"));
    }
}
