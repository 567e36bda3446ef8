/*
 * Logging contract with five levels, trace through error, each having a level check plus
 * plain-message, format-with-arguments and message-with-throwable variants.
 */
package hone.core.logging;

/**
 * HONE Logger. {@link HoneLoggerFactory} 에서 얻는다.
 */
public interface HoneLogger {

	boolean isTraceEnabled();

	boolean isDebugEnabled();

	boolean isInfoEnabled();

	boolean isWarnEnabled();

	boolean isErrorEnabled();

	/**
	 * Checking the matching isXxxEnabled first lets a caller skip building a costly message when
	 * that level is off.
	 */
	void trace(String msg);

	void trace(String format, Object... args);

	void trace(String msg, Throwable t);

	void debug(String msg);

	void debug(String format, Object... args);

	void debug(String msg, Throwable t);

	void info(String msg);

	void info(String format, Object... args);

	void info(String msg, Throwable t);

	void warn(String msg);

	void warn(String format, Object... args);

	void warn(String msg, Throwable t);

	void error(String msg);

	void error(String format, Object... args);

	void error(String msg, Throwable t);
}
