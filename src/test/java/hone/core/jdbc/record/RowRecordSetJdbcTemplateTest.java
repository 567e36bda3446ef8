/*
 * Queries an H2 table of three users through RowRecordSetJdbcTemplate and through its row mappers
 * and handlers. The tests check that column names become camelCase field names and that parameters
 * can come from a Record or a SqlParameterSource. They also check that rich metadata keeps the
 * column types and that update and batchUpdate read named parameters from records.
 */
package hone.core.jdbc.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import hone.core.util.record.MapRecord;
import hone.core.util.record.MetadataRecord;
import hone.core.util.record.MetadataRecordArray;
import hone.core.util.record.Record;
import hone.core.util.record.RecordMetadata;
import hone.core.util.record.RecordSet;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.jdbc.core.JdbcOperations;
import org.springframework.jdbc.core.namedparam.MapSqlParameterSource;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabase;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseBuilder;
import org.springframework.jdbc.datasource.embedded.EmbeddedDatabaseType;

public class RowRecordSetJdbcTemplateTest {

    /**
     * :minId is bound by name, and rows come in user_id order, so the tests can assert by
     * position.
     */
    private static final String SELECT = "select user_id, user_name, point from app_user where user_id >= :minId order by user_id";

    private EmbeddedDatabase database;
    private RowRecordSetJdbcTemplate template;
    private JdbcOperations jdbc;

    @Before
    public void setUp() {
        database = new EmbeddedDatabaseBuilder().generateUniqueName(true).setType(EmbeddedDatabaseType.H2).build();
        template = new RowRecordSetJdbcTemplate(database);
        jdbc = template.getJdbcOperations();
        jdbc.execute("create table app_user (user_id int primary key, user_name varchar(20), point decimal(8, 2))");
        // Row 3 has a null point, which shows that null values survive mapping.
        jdbc.update("insert into app_user values (1, 'kim', 1.50), (2, 'lee', 2.25), (3, 'park', null)");
    }

    @After
    public void tearDown() {
        database.shutdown();
    }

    @Test
    public void queryForRecordSetCamelizesFieldsOfEveryRow() {
        // minId 2 keeps lee and park, while minId 1 keeps all three rows.
        RecordSet byRecord = template.queryForRecordSet(SELECT, new MapRecord().set("minId", 2));
        RecordSet bySource = template.queryForRecordSet(SELECT, new MapSqlParameterSource("minId", 1));

        assertEquals(2, byRecord.getRowCount());
        assertEquals("lee", byRecord.getRecord(0).getString("userName"));
        assertNull(byRecord.getRecord(1).getObject("point"));
        assertEquals(3, bySource.size());
        // The decimal(8, 2) column comes back as a BigDecimal of scale 2, and BigDecimal.equals
        // compares scale, so 1.5 would not match.
        assertEquals(new BigDecimal("1.50"), bySource.get(0).getObject("point"));
    }

    @Test
    public void richMetadataKeepsTheColumnTypes() {
        // With rich metadata on, the result carries a DbRecordMetadata holding each column's type,
        // type name, precision and scale, looked up by the camelCase field name.
        template.setRichMetadata(true);
        DbRecordMetadata metadata = (DbRecordMetadata) template.queryForRecordSet(SELECT, new MapRecord().set("minId", 1)).getMetadata();

        assertEquals(Types.INTEGER, metadata.getColumnType("userId"));
        assertEquals("CHARACTER VARYING", metadata.getColumnTypeName("userName"));
        assertEquals(8, metadata.getPrecision("point"));
        assertEquals(2, metadata.getScale("point"));
    }

    @Test
    public void queryForRecordGivesTheFirstRow() {
        // Only the first row comes back as a Record, and its field name is still camelized.
        Record record = template.queryForRecord("select user_name from app_user where user_id = :id", new MapRecord().set("id", 3));
        assertEquals("park", record.getString("userName"));
    }

    @Test
    public void updateAndBatchUpdateTakeTheirParametersFromRecords() {
        assertEquals(1, template.update("update app_user set user_name = :name where user_id = :id",
                new MapRecord().set("id", 1).set("name", "choi")));

        // Capacity is 2 and the fields are id and name; addRecord appends an empty row, and set
        // returns the record so calls chain.
        MetadataRecordArray users = new MetadataRecordArray(new String[] { "id", "name" }, 2);
        users.addRecord().set("id", 4).set("name", "jung");
        users.addRecord().set("id", 5).set("name", "kang");
        // Each batch entry reports one inserted row.
        assertArrayEquals(new int[] { 1, 1 }, template.batchUpdate("insert into app_user (user_id, user_name) values (:id, :name)", users));

        // The update renamed kim to choi, and the batch appended jung and kang in id order.
        assertEquals("choi,lee,park,jung,kang", String.join(",",
                jdbc.queryForList("select user_name from app_user order by user_id", String.class)));
    }

    @Test
    public void rowMappersMapEachRowIntoARecord() {
        List<MapRecord> maps = jdbc.query("select user_id, user_name from app_user order by user_id", new MapRecordRowMapper());
        // The select lists user_name before user_id, yet getValues follows the metadata order, so
        // the mapper matches columns by name, not by position.
        List<MetadataRecord> records = jdbc.query("select user_name, user_id from app_user order by user_id",
                new MetadataRecordRowMapper(new RecordMetadata(new String[] { "userId", "userName" })));

        assertEquals(3, maps.size());
        assertEquals("kim", maps.get(0).get("userName"));
        assertArrayEquals(new Object[] { 3, "park" }, records.get(2).getValues());
    }

    @Test
    public void fixedRowHandlerFillsTheRecordSetAndHandsOnEachRecord() {
        // The field names id and name match no column name, yet id receives user_id, so this
        // handler fills fields by position and leaves out the third column, point.
        FixedRecordSetRowHandler handler = new FixedRecordSetRowHandler(new RecordMetadata(new String[] { "id", "name" }));
        final List<String> handled = new ArrayList<String>();
        // The data handler receives each record in row order, as the recorded names show.
        handler.setRecordDataHandler(record -> handled.add(record.getString("name")));

        RecordSet recordSet = jdbc.query("select user_id, user_name, point from app_user order by user_id", handler);

        assertEquals(3, recordSet.getRowCount());
        assertEquals(2, recordSet.getRecord(1).getObject("id"));
        assertEquals("[kim, lee, park]", handled.toString());
    }
}
