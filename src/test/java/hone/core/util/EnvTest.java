/*
 * Checks property lookup through the Spring context and SystemEnv. One context is started for the
 * whole class, with a Properties bean named mailProperties and ApplicationContextHolder, and it is
 * closed after the last test. EnvUtils resolves a properties bean by name through that context and
 * reads one key from it.
 */
package hone.core.util;

import static org.junit.Assert.assertEquals;

import hone.core.HoneException;
import hone.core.SystemEnv;

import java.util.Properties;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;

public class EnvTest {

    private static GenericApplicationContext context;

    @BeforeClass
    public static void startContext() {
        final Properties properties = new Properties();
        properties.setProperty("mail.host", "localhost");
        context = new GenericApplicationContext();
        context.registerBean("mailProperties", Properties.class, () -> properties);
        // ApplicationContextHolder has to be a bean of this context for EnvUtils to reach
        // mailProperties.
        context.registerBean(ApplicationContextHolder.class);
        context.refresh();
    }

    @AfterClass
    public static void closeContext() {
        context.close();
    }

    @Test
    public void propertyIsReadFromAPropertiesBean() {
        assertEquals("localhost", EnvUtils.getProperty("mailProperties", "mail.host"));
    }

    @Test(expected = HoneException.class)
    public void absentPropertiesBeanIsRefused() {
        // No bean named otherProperties exists, so the lookup fails with HoneException.
        EnvUtils.getProperty("otherProperties", "mail.host");
    }

    @Test
    public void systemEnvReadsSystemProperties() {
        // Nothing in this class sets hone.env, so the test passes only when the JVM supplies
        // "test" for it.
        assertEquals("test", SystemEnv.getInstance().get("hone.env"));
    }
}
