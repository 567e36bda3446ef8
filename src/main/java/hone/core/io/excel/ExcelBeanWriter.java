package hone.core.io.excel;

import hone.core.io.BeanWriter;
import hone.core.io.DataWriter;
import hone.core.io.Stream;
import hone.core.io.convert.RowConverter;

/**
 * 빈객체를 엑셀에 작성하기위한 Writer
 *
 */
public class ExcelBeanWriter implements BeanWriter, Stream {
	private DataWriter writer = null;
	private RowConverter converter = null;
	/**
	 * Writer를 생성한다.
	 * @param writer 엑셀에 row 데이터를 작성할 Writer.
	 * @param converter 빈객체를 row 데이터로 변환하기 위한 converter 객체.
	 */
	public ExcelBeanWriter(DataWriter writer, RowConverter converter) {
		this.writer = writer;
		this.converter = converter;
	}
	/**
	 * 빈객체를 엑셀파일에 한건 작성한다.
	 */
	public void write(Object data) {
		// Converts the bean to a row array and writes it as one row.
		writer.write(converter.convert(data));
	}
	@Override
	public void close() {
		// Closing this writer closes the underlying row writer.
		writer.close();
	}
}
