/*
 * Checks the record types: MapRecord, MetadataRecord over fixed column names, MetadataRecordArray
 * as a list of records over shared rows, and RecordWrapper as a map view of a bean. Typed getters
 * convert values, for example 30 read back as "30", and unknown names give null or a default on
 * reads. Writes to an unknown name throw in MetadataRecord and in RecordWrapper. Changes made
 * through a map view, an entry or a raw row show up in the record, as the tests check.
 */
package hone.core.util.record;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import hone.core.reflect.FieldNameNotFoundException;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RecordTest {

    /**
     * Bean with three properties; RecordWrapper and the array conversions map record fields onto
     * it by name.
     */
    public static class User {
        private String name;
        private int age;
        private String nick;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public int getAge() { return age; }
        public void setAge(int age) { this.age = age; }
        public String getNick() { return nick; }
        public void setNick(String nick) { this.nick = nick; }
    }

    @Test
    public void mapRecordFieldsAndMapView() {
        MapRecord record = new MapRecord();
        assertTrue(record.isEmpty());
        // set returns the record, so put can be chained straight after it.
        record.set("age", 30).put("name", "kim");

        assertEquals("30", record.getString("age"));
        assertEquals("kim", record.get("name"));
        assertEquals("none", record.getObject("unknown", "none"));
        assertNull(record.getString("unknown"));
        assertEquals(2, record.size());

        record.clear();
        assertEquals(0, record.getColumnCount());
    }

    @Test
    public void metadataRecordFieldsAndMapView() {
        MetadataRecord record = new MetadataRecord(new RecordMetadata(new String[] { "id", "name" }));
        record.set("id", 7);
        assertNull(record.put("name", "kim"));

        // Position 1 is "name", the second column given to RecordMetadata.
        assertEquals("kim", record.get(1));
        assertEquals("7", record.getString("id"));
        assertArrayEquals(new Object[] { 7, "kim" }, record.getValues());
        assertEquals(Arrays.asList("id", "name"), record.getColumns());
        Map<String, Object> map = record;
        assertEquals(2, map.size());
        assertEquals("kim", map.get("name"));
        assertTrue(map.containsKey("id"));
        assertNull(map.get("unknown"));
        // The first entry is "id", and setValue on it writes through to the record.
        map.entrySet().iterator().next().setValue(8);
        assertEquals(8, record.get("id"));
    }

    @Test(expected = FieldNameNotFoundException.class)
    public void metadataRecordRefusesAnUnknownField() {
        new MetadataRecord(new RecordMetadata(new String[] { "id" })).set("name", "kim");
    }

    @Test
    public void recordSetRecordsShareTheirRowsAndGrow() {
        // Three records are added after building with 1, and size later reaches 3, so that
        // argument does not cap the row count.
        MetadataRecordArray recordSet = new MetadataRecordArray(new String[] { "name", "age" }, 1);
        for (int i = 0; i < 3; i++) {
            Record record = recordSet.addRecord();
            record.set("name", "user" + i).set("age", 20 + i);
        }
        // Row 1 is shared with the record at index 1, so writing the raw array changes what that
        // record returns.
        recordSet.getRow(1)[0] = "changed";

        assertEquals(3, recordSet.size());
        assertEquals("changed", recordSet.getRecord(1).getObject("name"));
        // Row 2 holds user2, and column 1 is age: 20 + 2 = 22.
        assertEquals(22, recordSet.getValue(2, 1));
        assertEquals(2, recordSet.getColumnCount());

        // subList(1, 3) covers rows 1 and 2, so tail.get(1) is row 2.
        List<Record> tail = recordSet.subList(1, 3);
        assertEquals(2, tail.size());
        assertEquals("user2", tail.get(1).getString("name"));

        // Each row is copied onto a User by property name.
        User[] users = recordSet.toArray(new User[3]);
        assertEquals("user0", users[0].getName());
        assertEquals(22, users[2].getAge());
        // An array that is too small gives back a new array with one element for each of the 3
        // rows.
        User[] all = recordSet.toArray(new User[0]);
        assertEquals(3, all.length);
        assertEquals("user2", all[2].getName());
        Record[] records = recordSet.toArray(new Record[3]);
        assertEquals("changed", records[1].get("name"));

        recordSet.clear();
        assertTrue(recordSet.isEmpty());
    }

    @Test
    public void recordWrapperReadsAndWritesTheBean() {
        User user = new User();
        RecordWrapper<User> record = new RecordWrapper<User>(user);
        record.set("name", "kim").put("age", 41);
        // The same key can be written again with put, which goes to the bean's setter.
        record.put("nick", "kim");

        assertEquals("kim", user.getName());
        assertEquals(41, record.get("age"));
        // The three keys are name, age and nick; the "class" property is not counted as a field.
        assertEquals(3, record.size());
        assertEquals(3, record.values().size());
        assertTrue(record.containsKey("name"));
        assertFalse(record.containsKey("class"));
        // Reading an unknown field gives null, while writing one throws, as the next test shows.
        assertNull(record.getObject("unknown"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void recordWrapperRefusesAFieldTheBeanDoesNotHave() {
        new RecordWrapper<User>(new User()).set("unknown", 1);
    }
}
