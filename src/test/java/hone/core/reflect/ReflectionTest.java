/*
 * Tests checks the reflectors that a builder produces for plain beans, MapRecord and
 * MetadataRecord. Each test gets a reflector through the reflector helper, then creates, writes
 * and reads an instance only through that reflector. It also checks how the reflector reports
 * failure: an unknown property, a setter that throws, and constructor arguments that no
 * constructor takes.
 */
package hone.core.reflect;

import static org.junit.Assert.assertEquals;

import hone.core.reflect.builder.ReflectionBuilderFactory;
import hone.core.reflect.reflector.method.MethodReflectorException;
import hone.core.reflect.reflector.method.NoGetterAndSetterFoundException;
import hone.core.util.record.MapRecord;
import hone.core.util.record.MetadataRecord;
import hone.core.util.record.RecordMetadata;

import java.util.Collections;

import org.junit.Test;

public class ReflectionTest {

    public static class Item {
        private String title;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
    }

    /**
     * Its setter always throws, so any write through a reflector must fail while reads still work.
     */
    public static class Locked {
        public String getCode() { return "fixed"; }
        public void setCode(String code) { throw new IllegalStateException("locked"); }
    }

    /**
     * Asks the factory for the builder that fits the class, then builds the reflector from that
     * same class.
     */
    private Reflector reflector(Class<?> cls) {
        return ReflectionBuilderFactory.getReflectionBuilder(cls).buildReflector(cls);
    }

    @Test
    public void beanIsCreatedWrittenAndReadThroughItsProperties() {
        Reflector reflector = reflector(Item.class);
        // A bean is created from null arguments, so no constructor arguments are needed for it.
        Item item = reflector.createInstance(null);
        reflector.set(item, "title", "book");

        assertEquals("book", item.getTitle());
        assertEquals("book", reflector.<String>get(item, "title"));
    }

    @Test(expected = NoGetterAndSetterFoundException.class)
    public void beanReflectorRefusesAnUnknownProperty() {
        reflector(Item.class).get(new Item(), "unknown");
    }

    /**
     * The IllegalStateException from the setter is expected to come out wrapped as a
     * MethodReflectorException.
     */
    @Test(expected = MethodReflectorException.class)
    public void beanReflectorReportsASetterThatFails() {
        reflector(Locked.class).set(new Locked(), "code", "X");
    }

    @Test
    public void mapRecordIsCreatedFromConstructorArguments() {
        Reflector reflector = reflector(MapRecord.class);
        // An empty argument array gives an empty record, while a one-element array holding a map
        // gives a record that already holds that map's entry "a".
        MapRecord empty = reflector.createInstance(new Object[0]);
        MapRecord copy = reflector.createInstance(new Object[] { Collections.singletonMap("a", 1) });
        // Setting a name the record lacks adds it as a new map key.
        reflector.set(empty, "b", 2);

        assertEquals(2, empty.get("b"));
        assertEquals(1, reflector.<Integer>get(copy, "a").intValue());
    }

    @Test
    public void metadataRecordIsCreatedOverItsMetadata() {
        Reflector reflector = reflector(MetadataRecord.class);
        MetadataRecord record = reflector.createInstance(new Object[] { new RecordMetadata(new String[] { "code" }) });
        reflector.set(record, "code", "X1");

        assertEquals("X1", reflector.get(record, "code"));
    }

    @Test(expected = UnSupportedMethodException.class)
    public void recordReflectorRefusesArgumentsNoConstructorTakes() {
        // A String matches no constructor of MetadataRecord, which needs a RecordMetadata.
        reflector(MetadataRecord.class).createInstance(new Object[] { "no metadata" });
    }
}
