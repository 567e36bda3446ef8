/*
 * Loads system.properties from the classpath once, when the eager singleton is created during
 * class initialisation, and serves lookups by key. If the resource is absent, the empty Properties
 * stays in place, and a read error is logged rather than thrown.
 */
package hone.core;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 系统环境,系统环境在system.properties中指定
 * 
 */
@SuppressWarnings("PMD.UnnecessaryConstructor")
public class SystemEnv {
    private static final Logger logger = LoggerFactory.getLogger(SystemEnv.class);

    private static final String SYSTEM_PROP_FILE_NAME = "system.properties";
    private Properties properties = new Properties();

    /**
     * Built while the class initialises, so the file is read once before getInstance can return.
     */
    private static final SystemEnv INSTANCE = new SystemEnv();

    /**
     * SystemEnv constructor
     */
    private SystemEnv() {
        loadProperties();
    }

    private void loadProperties() {
        InputStream is = getClass().getClassLoader().getResourceAsStream(SYSTEM_PROP_FILE_NAME);
        try {
            if (is != null) {
                properties = new Properties();
                properties.load(is);
            }
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    public static SystemEnv getInstance() {
        return INSTANCE;
    }

    /**
     * Returns null for any key absent from the file.
     */
    public String get(String key) {
        return properties.getProperty(key);
    }
}
