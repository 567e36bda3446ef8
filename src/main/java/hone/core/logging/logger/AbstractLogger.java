/*
 * Base HoneLogger that passes every level check and log call unchanged to an SLF4J Logger given at
 * construction. The same-level SLF4J method receives the same arguments in each case. Subclasses
 * must supply getFqcn.
 */
package hone.core.logging.logger;

import hone.core.logging.HoneLogger;

import org.slf4j.Logger;

public abstract class AbstractLogger implements HoneLogger {
	
	
	/**
	 * Set only by the constructor; if it is null, every method here throws NullPointerException.
	 */
	private Logger logger;
	
	protected abstract String getFqcn();
	
	public AbstractLogger(Logger logger) {
		this.logger = logger;
	}
	
	public Logger getLogger() {
		return logger;
	}
	
	/**
	 * Gives the wrapped SLF4J logger's name, which matches the name HoneLoggerFactory used as the
	 * cache key.
	 */
	public String getName() {
		return logger.getName();
	}
	/**
	 * level
	 */
	@Override
	public boolean isTraceEnabled() {
		// Level checks let callers skip building costly messages that the wrapped logger would
		// discard.
		return getLogger().isTraceEnabled();
	}

	@Override
	public boolean isDebugEnabled() {
		return getLogger().isDebugEnabled();
	}

	@Override
	public boolean isInfoEnabled() {
		return getLogger().isInfoEnabled();
	}

	@Override
	public boolean isWarnEnabled() {
		return getLogger().isWarnEnabled();
	}

	@Override
	public boolean isErrorEnabled() {
		return getLogger().isErrorEnabled();
	}
	
	/**
	 * trace
	 */
	@Override
	public void trace(String msg) {
		this.getLogger().trace(msg);
	}

	@Override
	public void trace(String format, Object... args) {
		
		// The varargs array goes straight to SLF4J, which fills the {} placeholders in format.
		this.getLogger().trace(format,args);
	}

	@Override
	public void trace(String msg, Throwable t) {
		// The Throwable overloads pass the exception separately so that SLF4J can log its stack
		// trace.
		this.getLogger().trace(msg,t);
		
	}

	/**
	 * debug
	 */
	
	@Override
	public void debug(String msg) {
		this.getLogger().debug(msg);
		
	}

	@Override
	public void debug(String format, Object... args) {
		this.getLogger().debug(format,args);
		
	}
	
	@Override
	public void debug(String msg, Throwable t) {
		this.getLogger().debug(msg,t);
		
	}
	
	/**
	 * info
	 */

	@Override
	public void info(String msg) {
		this.getLogger().info(msg);
		
	}

	@Override
	public void info(String format, Object... args) {
		
		this.getLogger().info(format,args);
		
	}
	@Override
	public void info(String msg, Throwable t) {
		this.getLogger().info(msg,t);
		
	}

	/**
	 * warn
	 */

	@Override
	public void warn(String msg) {
		this.getLogger().warn(msg);
	}

	@Override
	public void warn(String format, Object... args) {
		this.getLogger().warn(format,args);
		
	}

	@Override
	public void warn(String msg, Throwable t) {
		this.getLogger().warn(msg,t);

	}
	
	/**
	 * error
	 */

	@Override
	public void error(String msg) {
		this.getLogger().error(msg);
	}

	@Override
	public void error(String format, Object... args) {
		this.getLogger().error(format,args);
	}

	@Override
	public void error(String msg, Throwable t) {
		this.getLogger().error(msg,t);

	}



}
