/*
 * Builds a one-sheet .xlsx workbook in memory and writes it out when closed. createRow sets the
 * current row and createCell fills a cell in that row, so a row must be created before its cells.
 * doClose writes the whole workbook to the output target's stream and flushes it.
 */
package hone.core.io.excel.poi;

import hone.core.HoneException;
import hone.core.io.OutputTarget;
import hone.core.io.excel.AbstractExcelWriter;

import java.io.IOException;
import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class XSSFExcelWriter extends AbstractExcelWriter {

	private XSSFWorkbook workbook = null;

	private XSSFSheet sheet = null;

	/**
	 * One style is shared by all date cells, and its format is set to DEFAULT_DATE_FORMAT on each
	 * date write.
	 */
	private XSSFCellStyle cellStyle;

	private XSSFDataFormat dataFormat;

	/**
	 * The row that createCell writes into; it stays null until createRow is called.
	 */
	private Row currentRow = null;

	/**
	 * create a XSSFExcelWriter
	 * 
	 * @param outputTarget
	 *            Output Resource
	 * @param sheetname
	 *            sheet name
	 */
	public XSSFExcelWriter(OutputTarget outputTarget, String sheetname) {
		super(outputTarget);
		workbook = new XSSFWorkbook();
		sheet = workbook.createSheet(sheetname);
		cellStyle = workbook.createCellStyle();
		dataFormat = workbook.createDataFormat();

	}

	protected void createRow(int rownum) {
		currentRow = sheet.createRow(rownum);
	}

	protected void createCell(int colnum, Object cellValue) {
		Cell cell = currentRow.createCell(colnum);
		// A null value becomes an empty-string cell, not a blank one.
		if (cellValue == null) {
			cell.setCellValue("");
		} else if (cellValue instanceof Double) {
			cell.setCellValue((Double) cellValue);
		} else if (cellValue instanceof Date) {
			cellStyle.setDataFormat(dataFormat.getFormat(DEFAULT_DATE_FORMAT));
			cell.setCellStyle(cellStyle);
			cell.setCellValue((Date) cellValue);
		} else {
			cell.setCellValue(cellValue.toString());
		}
	}

	public void doClose() {
		try {
			// The stream is flushed here but not closed.
			workbook.write(outputTarget.getOutputStream());
			outputTarget.getOutputStream().flush();
		} catch (IOException e) {
			throw new HoneException("엑셀파일 write 중 오류가 발생하였습니다.", e);
		}
	}
}
