/*
 * Builds a single-sheet workbook in memory with POI HSSF and writes it to the output target when
 * doClose runs. createRow sets the row that later createCell calls write into, so it must be
 * called before them.
 */
package hone.core.io.excel.poi;

import hone.core.HoneException;
import hone.core.io.OutputTarget;
import hone.core.io.excel.AbstractExcelWriter;

import java.io.IOException;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class HSSFExcelWriter extends AbstractExcelWriter {
	private HSSFWorkbook workbook = null;
	private HSSFSheet sheet = null;
	
	private HSSFCellStyle cellStyle;
	private HSSFDataFormat dataFormat;

	private Row currentRow = null;
	
	public HSSFExcelWriter(OutputTarget outputTarget, String sheetname) {
		super(outputTarget);
		
        workbook = new HSSFWorkbook();
        sheet = workbook.createSheet(sheetname);
        cellStyle = workbook.createCellStyle();
		dataFormat = workbook.createDataFormat();
	}
	
	protected void createRow(int rownum) {
		currentRow = sheet.createRow(rownum);
	}
	
	/**
	 * Null gives an empty string and Double a number. Date gives a number styled with
	 * DEFAULT_DATE_FORMAT. Anything else is stored as its toString text, so an Integer becomes
	 * text.
	 */
	protected void createCell(int colnum, Object cellValue) {
		Cell cell = currentRow.createCell(colnum);
		if (cellValue == null) {
			cell.setCellValue("");
		} else if (cellValue instanceof Double) {
			cell.setCellValue((Double)cellValue);
		} else if (cellValue instanceof Date) {
        	// Every date cell shares this single style object, and its format is set to the same
        	// value on each call.
        	cellStyle.setDataFormat(dataFormat.getFormat(DEFAULT_DATE_FORMAT));
        	cell.setCellStyle(cellStyle);
        	cell.setCellValue((Date) cellValue);
		} else {
			cell.setCellValue(cellValue.toString());
		}
	}
	
	public void doClose() {
		try {
	        // The whole workbook is written at this point. The stream is flushed but not closed
	        // here.
	        workbook.write(outputTarget.getOutputStream());
	        outputTarget.getOutputStream().flush();
        } catch (IOException e) {
			throw new HoneException("엑셀파일 write 중 오류가 발생하였습니다.", e);
        }          
	}
}
