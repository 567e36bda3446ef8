/*
 * Routes a HoneLogger to a logback logger captured by a ListAppender. It checks that placeholder
 * arguments are formatted, that a throwable keeps its message, and that trace is logged when
 * enabled. It also checks that braces with no arguments stay literal and that the factory returns
 * the same logger for a name.
 */
package hone.core.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.slf4j.LoggerFactory;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.read.ListAppender;

public class HoneLoggerTest {

    @Test
    public void argumentsAndThrowablesReachTheLog() {
        Logger target = (Logger) LoggerFactory.getLogger("hone.core.logging.test");
        target.setLevel(Level.TRACE);
        // Turning additivity off keeps these events from the root appenders, so the list holds
        // exactly the four logged here.
        target.setAdditive(false);
        ListAppender<ILoggingEvent> appender = new ListAppender<ILoggingEvent>();
        appender.start();
        target.addAppender(appender);

        HoneLogger logger = HoneLoggerFactory.getLogger("hone.core.logging.test");
        IllegalStateException failure = new IllegalStateException("boom");
        logger.info("a {} b {}", 1, 2);
        logger.warn("failed", failure);
        logger.trace("t {}", "x");
        // With no arguments the braces are left as they stand, as the last assert checks.
        logger.info("literal {} braces");

        assertSame(logger, HoneLoggerFactory.getLogger("hone.core.logging.test"));
        assertEquals(4, appender.list.size());
        assertEquals("a 1 b 2", appender.list.get(0).getFormattedMessage());
        assertEquals(Level.WARN, appender.list.get(1).getLevel());
        assertEquals("boom", appender.list.get(1).getThrowableProxy().getMessage());
        assertEquals("t x", appender.list.get(2).getFormattedMessage());
        assertEquals("literal {} braces", appender.list.get(3).getFormattedMessage());
    }
}
