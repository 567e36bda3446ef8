/*
 * Concrete AbstractLogger that adds only its own class name as the FQCN; all logging goes to the
 * wrapped SLF4J logger.
 */
package hone.core.logging.logger;

import org.slf4j.Logger;

public class SimpleLogger extends AbstractLogger {
	private static final String FQCN = SimpleLogger.class.getName();
	
	public SimpleLogger(Logger logger) {
		super(logger);
	}
	
	@Override
	public String getName() {
		return super.getName();
	}


	/**
	 * Fully Qualified Class Name
	 */
	
	@Override
	protected String getFqcn() {	
		return FQCN;
	}
}
