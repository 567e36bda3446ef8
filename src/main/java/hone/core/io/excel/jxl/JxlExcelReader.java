/*
 * Reads one sheet of an Excel workbook through the jxl library and turns each row into an Object
 * array. Rows can be pulled one per read() call or pushed to a ReadHandler. The constructor opens
 * the workbook and fixes the row count, so both modes walk rows 0 to rows-1 from the same state.
 * read() advances currentRow and keeps the reader open. read(handler) loops on its own counter and
 * closes the workbook and source when it finishes.
 */
package hone.core.io.excel.jxl;

import hone.core.HoneException;
import hone.core.io.InputSource;
import hone.core.io.PullReader;
import hone.core.io.PushReader;
import hone.core.io.ReadHandler;
import hone.core.io.excel.AbstractExcelReader;

import jxl.BooleanCell;
import jxl.BooleanFormulaCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.DateFormulaCell;
import jxl.LabelCell;
import jxl.NumberCell;
import jxl.NumberFormulaCell;
import jxl.Sheet;
import jxl.StringFormulaCell;
import jxl.Workbook;

/**
 * Excel 을 읽기 위한 클래스 
 */
public class JxlExcelReader extends AbstractExcelReader implements PullReader, PushReader {
	// Excel Workbook
	private Workbook workbook = null;
	// Excel 에서 한개의 sheet
	private Sheet sheet = null;
	
	public JxlExcelReader(InputSource inputSource, int sheetIndex) {
		super(inputSource);
		init(sheetIndex);
	}
	
	/**
	 * Any failure to open or parse the stream is wrapped in HoneException. Both the workbook and
	 * the row count are fixed here, before any read can run.
	 */
	protected void init(int sheetIndex) {
		try {
			workbook = Workbook.getWorkbook(inputSource.getInputStream());
		} catch (Exception e) {
			throw new HoneException("Cannot Open File Stream", e);
		} 
		sheet = workbook.getSheet(sheetIndex);
		rows = sheet.getRows(); 
		currentRow = 0;
	}

	public void read(ReadHandler handler) {
		if (sheet == null)
			throw new HoneException("sheet is null");
		
		try {
			// Walks every row regardless of currentRow, so a push read after some pull reads
			// starts again from row 0.
			for (int r = 0; r <  rows; r++) {
				Cell[] cells = sheet.getRow(r);
				Object[] values = getCellData(cells);
				handler.read(values);
			}
		} finally {
			// Closing in finally means the reader cannot be reused after a push read, even when
			// the handler throws.
			close();
		}
	}
	
	public Object[] read() {
		if (sheet == null)
			throw new HoneException("sheet is null");
		
		// Returns null once every row has been read, which is how pull callers detect the end.
		if (currentRow >= rows)
			return null;
		
		Cell[] cells = sheet.getRow(currentRow);
    	Object[] values = getCellData(cells);
    	currentRow++;
    	
    	return values;
	}

	/**
	 * Maps cells by position, so values[i] holds the value of cells[i] as a String, Double, Date
	 * or Boolean. Any other cell type, such as an empty or error cell, leaves null at that index.
	 */
	protected Object[] getCellData(Cell[] cells) {
    	// 셀 데이타에 대한 배열 정의
    	Object[] values = new Object[cells.length];
    	
    	int i = 0;
    	for (Cell cell : cells) {
        	// 셀의 데이타 타입을 구한다.
        	if (cell.getType() == CellType.LABEL) {            		            		           		
        		values[i] = ((LabelCell)cell).getString();
        	} else if (cell.getType() == CellType.NUMBER) {
        		values[i] = ((NumberCell)cell).getValue();
        	} else if (cell.getType() == CellType.DATE) {
        		values[i] = ((DateCell)cell).getDate();
        	} else if (cell.getType() == CellType.BOOLEAN) {
        		values[i] = ((BooleanCell)cell).getValue();
        	} else if (cell.getType() == CellType.BOOLEAN_FORMULA) {
        		values[i] = ((BooleanFormulaCell)cell).getValue();
        	} else if (cell.getType() == CellType.NUMBER_FORMULA) {
        		values[i] = ((NumberFormulaCell)cell).getValue();
        	} else if (cell.getType() == CellType.STRING_FORMULA) {
        		values[i] = ((StringFormulaCell)cell).getString();
        	} else if (cell.getType() == CellType.DATE_FORMULA) {
        		values[i] = ((DateFormulaCell)cell).getDate();
        	}
        	// The index advances for every cell, including unmatched types, so positions stay
        	// aligned with the row.
        	i++;
		} 
		
		return values;
	}
	
	public void close() {
		workbook.close();
		inputSource.close();
	}
}
