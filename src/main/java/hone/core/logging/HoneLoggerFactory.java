/*
 * Caches a SimpleLogger wrapper per logger name, each built over the SLF4J logger of that name, so
 * repeated lookups return the cached wrapper.
 */
package hone.core.logging;

import hone.core.logging.logger.SimpleLogger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.LoggerFactory;

/**
 *  SLF4JのLoggerをラップ。
 *  HoneLoggerオブジェクトを返却。
 */
public class HoneLoggerFactory {
	
	
	private static final Map<String, HoneLogger> loggers = new ConcurrentHashMap<String, HoneLogger>();
	
	public static HoneLogger getLogger(Class<?> cls) {
		// Uses the fully qualified class name, so getLogger(Foo.class) and getLogger("pkg.Foo")
		// share one cache entry.
		return getLogger(cls.getName());
	}
	public static HoneLogger getLogger(String loggerName) {
		HoneLogger logger = loggers.get(loggerName);
		if (logger == null) {
			logger = new SimpleLogger(LoggerFactory.getLogger(loggerName));
			loggers.put(loggerName,logger);
		}
		return logger;
	}
}
