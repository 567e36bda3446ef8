/*
 * Base for Excel readers, holding the input source and row counters that start at zero.
 */
package hone.core.io.excel;

import hone.core.io.InputSource;

public abstract class AbstractExcelReader {
	protected InputSource inputSource;
	protected int rows = 0;
	protected int currentRow = 0;

	public AbstractExcelReader(InputSource inputSource) {
		this.inputSource = inputSource;
	}

}
