/*
 * Builds a single-sheet Excel workbook with jxl, one cell at a time, and writes it to the output
 * target only when doClose runs. createRow just records the row number that later createCell calls
 * use, so it must be called before the cells of that row.
 */
package hone.core.io.excel.jxl;

import hone.core.HoneException;
import hone.core.io.OutputTarget;
import hone.core.io.excel.AbstractExcelWriter;

import java.io.IOException;
import java.util.Date;

import jxl.Workbook;
import jxl.write.DateFormat;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

public class JxlExcelWriter extends AbstractExcelWriter {
	private WritableWorkbook workbook = null;
	private WritableSheet sheet = null;
	
	private int rownum = 0;
	
	public JxlExcelWriter(OutputTarget outputTarget, String sheetname) {
		super(outputTarget);
		
		try {
	        workbook = Workbook.createWorkbook(outputTarget.getOutputStream());
	        sheet = workbook.createSheet(sheetname, 0);
        } catch (IOException e) {
			throw new HoneException("Excel workbook 생성 오류", e);
        }
	}
	
	protected void createRow(int rownum) {
		this.rownum = rownum;
	}
	
	/**
	 * Null becomes an empty label and Double a number. Date becomes a date cell formatted with
	 * DEFAULT_DATE_FORMAT. Anything else, Integer included, becomes a text label from toString.
	 */
	protected void createCell(int colnum, Object cellValue) {
		WritableCell cell = null;
		if (cellValue == null) {
			cell = new jxl.write.Label(colnum, rownum, "");
		} else if (cellValue instanceof Double) {
			cell = new jxl.write.Number(colnum, rownum, (Double)cellValue);
		} else if (cellValue instanceof Date) {
			Date date = (Date) cellValue;
			// A fresh format object is built for every date cell.
			DateFormat customDateFormat = new DateFormat (DEFAULT_DATE_FORMAT);
			WritableCellFormat cellFormat= new WritableCellFormat (customDateFormat);
			cell = new jxl.write.DateTime(colnum, rownum,date, cellFormat);
		} else {
			cell = new jxl.write.Label(colnum, rownum, cellValue.toString());
		}
		
		try {
	        sheet.addCell(cell);
        } catch (Exception e) {
	        throw new HoneException("excel파일 write 중에 오류발생", e);
        }
	}
	
	public void doClose() {
		try {
			// Nothing reaches the stream before write(), and close must follow it.
			workbook.write();
			workbook.close();
		} catch (Exception e) {
			throw new HoneException("엑셀파일을  write중에 오류가 발생하였습니다.", e);
		}
	}
}
