package hone.core.io.excel;

import hone.core.io.DataWriter;
import hone.core.io.OutputTarget;
import hone.core.io.convert.field.DefaultFieldConverter;
import hone.core.io.convert.field.FieldConverter;

/**
 * 엑셀 작성 클래스(Writer)의 최상위 추상 클래스
 */
public abstract class AbstractExcelWriter implements DataWriter {
	protected OutputTarget outputTarget;
	protected static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
	protected FieldConverter converter = new DefaultFieldConverter();

	/**
	 * Starts at -1 so the first write creates row 0.
	 */
	private int currentRowNum = -1;

	/**
	 * 엑셀 작성 클래스를 생성
	 * 
	 * @param outputTarget 엑셀 내용이 작성될 출력 대상
	 */
	public AbstractExcelWriter(OutputTarget outputTarget) {
		this.outputTarget = outputTarget;
		this.currentRowNum = -1;
	}

	public void setFieldConverter(FieldConverter converter) {
		this.converter = converter;
	}
	/**
	 * 지정된 컬럼 데이터를 새로운 row에 작성
	 * 
	 * @param values
	 *            해당 row에 들어갈 컬럼 데이터
	 */
	public void write(Object[] values) {
		currentRowNum++;
		createRow(currentRowNum);

		int colnum = 0;
		// Array position is the column number, starting at 0. Null values still take their column.
		for (Object obj : values) {
			// Each value goes through the converter before reaching createCell. The default
			// converter turns integral values into text.
			Object cellValue = converter.convert(obj);
			createCell(colnum, cellValue);
			colnum++;
		}
	}

	/**
	 * 엑셀 작성을 마치고 출력 대상을 닫는다.
	 */
	@Override
	public void close() {
		// The output target is closed even if doClose throws.
		try {
			doClose();
		} finally {
			outputTarget.close();
		}
	}

	/**
	 * 현재 위치에 새로운 row를 생성한다.
	 * 
	 * @param rowNum
	 *            생성될 row 위치
	 */
	protected abstract void createRow(int rowNum);

	/**
	 * 새로만들어진 row에 컬럼 데이터를 작성한다.
	 * 
	 * @param colnum
	 *            컬럼 위치
	 * @param value
	 *            작성될 데이터
	 */
	protected abstract void createCell(int colnum, Object value);

	protected abstract void doClose();

}
