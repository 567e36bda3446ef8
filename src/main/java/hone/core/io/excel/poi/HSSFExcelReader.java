/*
 * Reads an .xls workbook with Apache POI in two separate ways. The pull path, read(), lazily loads
 * the whole workbook on the first call and returns one sheet row per call, with formulas evaluated
 * and values placed at their column index. The push path, read(handler), streams low-level records
 * through a chain of POI listeners into handle, which dispatches on the record id. That path
 * collects cell values of the chosen sheet, or of all sheets when sheetIndex is -1, into
 * cellDataList. It hands them to the handler at each end-of-row marker. The two paths share only
 * sheetIndex and the input source.
 */
package hone.core.io.excel.poi;

import hone.core.HoneException;
import hone.core.io.InputSource;
import hone.core.io.PullReader;
import hone.core.io.PushReader;
import hone.core.io.ReadHandler;
import hone.core.io.excel.AbstractExcelReader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.eventusermodel.EventWorkbookBuilder;
import org.apache.poi.hssf.eventusermodel.FormatTrackingHSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFEventFactory;
import org.apache.poi.hssf.eventusermodel.HSSFListener;
import org.apache.poi.hssf.eventusermodel.HSSFRequest;
import org.apache.poi.hssf.eventusermodel.MissingRecordAwareHSSFListener;
import org.apache.poi.hssf.record.BOFRecord;
import org.apache.poi.hssf.record.BlankRecord;
import org.apache.poi.hssf.record.BoolErrRecord;
import org.apache.poi.hssf.record.BoundSheetRecord;
import org.apache.poi.hssf.record.EOFRecord;
import org.apache.poi.hssf.record.FormulaRecord;
import org.apache.poi.hssf.record.LabelRecord;
import org.apache.poi.hssf.record.LabelSSTRecord;
import org.apache.poi.hssf.record.NumberRecord;
import org.apache.poi.hssf.record.Record;
import org.apache.poi.hssf.record.RowRecord;
import org.apache.poi.hssf.record.SSTRecord;
import org.apache.poi.hssf.record.StringRecord;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel 을 읽기 위한 클래스 
 */
public class HSSFExcelReader extends AbstractExcelReader implements PullReader, PushReader {
	private static final Logger logger = LoggerFactory.getLogger(HSSFExcelReader.class);
	
	// Excel Workbook
	private HSSFWorkbook workbook = null;
	// Excel 에서 한개의 sheet
	private HSSFSheet sheet = null;
	
	/**
	 * Created in init, so it is only available on the pull path.
	 */
	private FormulaEvaluator evaluator = null;
	
	// 읽을 sheet 번호 (-1 이면 전체 sheet)
	private int sheetIndex = 0;
	/**
	 * Set by read(handler) and used by readRow on the push path.
	 */
	private ReadHandler handler = null;
	// 현재 sheet 의 데이타를 읽을지 여부
	private boolean isContinu = true;
	
	public HSSFExcelReader(InputSource inputSource, int sheetIndex) {
		super(inputSource);
		this.sheetIndex = sheetIndex;
	}
	
	/**
	 * Called lazily by read(), not by the constructor. Until the first pull read, nothing has been
	 * parsed.
	 */
	void init(int sheetIndex) {
		try {
			workbook = new HSSFWorkbook(inputSource.getInputStream());
		} catch (IOException e) {
			throw new HoneException("Cannot Open File Stream", e);
		} 
		
		// 실제 작업할 sheet 를 지정한다.    		
		sheet = workbook.getSheetAt(sheetIndex);
		// The evaluator lets getData replace each formula cell with its computed result before the
		// type switch.
		evaluator = workbook.getCreationHelper().createFormulaEvaluator();
		// 빈 row 도 세도록 마지막 row 번호로 구한다.
		rows = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1; 
		// Example of the row count: if only rows 0 and 4 hold data, the physical count is 2 and
		// getLastRowNum is 4, so rows is 5. Rows 1 to 3 then come back as empty arrays.
		currentRow = 0;
	}
	
	/**
	 * row 단위로 데이타를 읽어오게 된다.
	 * 
	 * @return 읽은 data
	 */
	public Object[] read() {
		// Loads the workbook on the first call only.
		if (workbook == null)
			init(sheetIndex);
		
		if (sheet == null)
			throw new HoneException("sheet is null");
    	
    	// Null signals that all rows have been returned.
    	if (currentRow >= rows)
    		return null;
    	
    	// 현재 row 를 읽는다.
    	Row row = sheet.getRow(currentRow);
    	// 읽어온 row 데이타를 Object 배열로 변환한다. (빈 row 는 빈 배열)
    	Object[] values = row == null ? new Object[0] : getData(row);
    	
    	currentRow++;
    	
		return values;
	}

	/**
	 * getLastCellNum is one past the last cell index, and it can be negative for an empty row,
	 * hence the clamp to 0. Cells are placed by column index, so skipped columns stay null. For
	 * example, cells in columns 0 and 3 give an array of length 4 with nulls at 1 and 2.
	 */
	private Object[] getData(Row row) {
    	// 셀 데이타에 대한 배열 정의
    	Object[] values = new Object[Math.max(row.getLastCellNum(), 0)];
    	
    	// 한칸씩 읽어들인다. (값은 셀의 컬럼 위치에 둔다)
	    for (Cell cell : row) {
	    	int col = cell.getColumnIndex();
	    	// 셀의 데이타 타입을 구한다.
	        switch (evaluator.evaluateInCell(cell).getCellType()) {
	        	// A blank cell leaves null at its column.
	        	case Cell.CELL_TYPE_BLANK:
	        		break;
	            case Cell.CELL_TYPE_BOOLEAN:
	                values[col] = cell.getBooleanCellValue();
	                break;
	            case Cell.CELL_TYPE_ERROR:
	                values[col] = cell.getErrorCellValue();
	                break;
	            case Cell.CELL_TYPE_NUMERIC:
	                // Numeric cells with a date format come back as Date, and the rest as Double.
	                if (DateUtil.isCellDateFormatted(cell)) { 
	                	values[col] = cell.getDateCellValue();
	                } else {
	                	values[col] = cell.getNumericCellValue();
	                }
	                break;
	            case Cell.CELL_TYPE_STRING:
	            	values[col] = cell.getStringCellValue();
	                break;
	        }
		} 
	    
	    return values;
	}

	/**
	 * The anonymous listener is built before the tracker and collector that wrap it, so it reaches
	 * them through this holder, which is filled in afterwards.
	 */
	class WorkbookScope {
		FormatTrackingHSSFListener tracker;
		EventWorkbookBuilder.SheetRecordCollectingListener collector;
	}
	
	public void read(final ReadHandler handler) {
		this.handler = handler;
		
		final WorkbookScope workbookScope = new WorkbookScope();
		// MissingRecordAwareHSSFListener adds the dummy records, with sid -1, that
		// handleDummyRecord uses for empty cells and ends of rows.
		final MissingRecordAwareHSSFListener missingAware = new MissingRecordAwareHSSFListener(new HSSFListener() {
			@Override
			public void processRecord(Record record) {
				handle(record, workbookScope);
			}
		});
		
		workbookScope.tracker = new FormatTrackingHSSFListener(missingAware);
		// The chain runs collector, then tracker, then missingAware, then handle. The collector
		// keeps the SST that LabelSST lookups need, and the tracker keeps the number formats used
		// for date detection.
		workbookScope.collector = new EventWorkbookBuilder.SheetRecordCollectingListener(workbookScope.tracker);
		
		HSSFRequest request = new HSSFRequest();
		request.addListenerForAllRecords(workbookScope.collector);
		HSSFEventFactory factory = new HSSFEventFactory();
		
		BufferedInputStream in = new BufferedInputStream(inputSource.getInputStream());
		try {
			POIFSFileSystem fs = new POIFSFileSystem(in);
			// Records are delivered synchronously during this call, so the handler has received
			// every row when it returns.
			factory.processWorkbookEvents(request, fs);
		} catch (IOException e) {
			throw new HoneException("엑셀  파일을 읽을 수 없습니다", e);
		}
	}

	protected void handle(Record record, WorkbookScope scope) {
		// Cell records are dropped while isContinu is false, that is, while a sheet other than the
		// selected one is being read. BOF, EOF and sheet-name records are always processed,
		// because they drive sheet counting.
		switch (record.getSid()) {
        	case FormulaRecord.sid: 	// 수식값
        		if (false == isContinu)
        			return;
        		else
        			handle((FormulaRecord) record, scope);
        		break;
        	case BoundSheetRecord.sid:  // 시트구분 
        		handle((BoundSheetRecord) record, scope);
        		break;
        	case LabelSSTRecord.sid:    // 문자열
        		if (false == isContinu)
        			return;
        		else
        			handle((LabelSSTRecord) record, scope);
        		break;
        	case BlankRecord.sid:
        		if (false == isContinu)
        			return;
        		else
        			handle((BlankRecord) record, scope);
        		break;
        	case NumberRecord.sid: 		//숫자와 날자 
        		if (false == isContinu)
        			return;
        		else
        			handle((NumberRecord) record, scope);
        		break;
        	case LabelRecord.sid:
        		if (false == isContinu)
        			return;
        		else
        			handle((LabelRecord) record, scope);
        		break;
        	case BoolErrRecord.sid:		// 논리값과 오류값
        		if (false == isContinu)
        			return;
        		else
        			handle((BoolErrRecord) record, scope);
        		break;
        	case StringRecord.sid: 		//문자열수식인 경우 
        		if (false == isContinu)
        			return;
        		else
        			handle((StringRecord) record, scope);
        		break;
        	case BOFRecord.sid:			// 워크북/시트 시작
        		handle((BOFRecord) record, scope);
        		break;
        	case EOFRecord.sid:			// 워크북/시트/차트 끝
        		// Balances the increment in the BOF handler, so a nested chart's EOF does not
        		// close its sheet.
        		bofDepth--;
        		break;
        	case -1:
        		if (false == isContinu)
        			return;
        		else
        			handleDummyRecord(record, scope);
        		break;
        	default:
        		break;
        
		}
	}

	private List<String> sheetNameList = new ArrayList<String>();
	private int currentSheetIndex = -1;
	// 열려 있는 BOF 의 수 (시트 안의 차트는 자기 BOF 를 가진다)
	private int bofDepth = 0;
    /**
     * These hold the last cell position seen and are reset to -1 at each new sheet.
     */
    private int nowRow;
	private int nowColumn;
	private List<Object> cellDataList = new ArrayList<Object>();
	private String formatString = null;
    private short formatIndex;
	private DataFormatter formatter;
    
    /**
     * Sheet names arrive in the workbook globals before any sheet BOF, so the list is filled by
     * the time it is indexed by currentSheetIndex.
     */
    protected void handle(BoundSheetRecord boundSheet, WorkbookScope scope) {
        sheetNameList.add(boundSheet.getSheetname());
    }

	/**
	 * Maps BOF type codes to names so the handler can tell the workbook BOF from the others.
	 */
	static final Map<Integer, String> types;
	static {
		types = new HashMap<Integer, String>();
		types.put(BOFRecord.TYPE_CHART, "CHART");
		types.put(BOFRecord.TYPE_EXCEL_4_MACRO, "EXCEL_4_MACRO");
		types.put(BOFRecord.TYPE_VB_MODULE, "VB_MODULE");
		types.put(BOFRecord.TYPE_WORKBOOK, "WORKBOOK");
		types.put(BOFRecord.TYPE_WORKSHEET, "WORKSHEET");
		types.put(BOFRecord.TYPE_WORKSPACE_FILE, "WORKSPACE_FILE");
	}
    
    /**
     * Only a top-level BOF is handled. One arriving while another is still open only raises the
     * depth. Any top-level BOF other than WORKBOOK, including unknown types, counts as the next
     * sheet.
     */
    protected void handle(BOFRecord bof, WorkbookScope scope) {
		if (bofDepth++ > 0) {
			// 시트 안에 들어 있는 차트 등은 새 시트가 아니다.
			return;
		}
		String type = types.get(bof.getType());
		if (type == null) {
			type = "UnKnown FieldType";
		}
		// The workbook BOF resets the counter, so the first sheet BOF after it becomes sheet 0.
		if ("WORKBOOK".equals(type)) {
	        currentSheetIndex = -1;
	        logger.trace("excelReadHandler.startDocument() 호출 전");
		} else {
			if ((true == isContinu) && (currentSheetIndex > 0)) {
				// 이전 시트 읽기가 끝났을 때
				logger.trace(currentSheetIndex + "번째 시트 excelReadHandler.endSheet() 호출 전");
			}
	    	// 새로운 시트가 시작된 구문임을 감지			
	        if (currentSheetIndex < 0) {
	            currentSheetIndex = 0;
	            nowColumn = -1;
	            nowRow = -1;
	        } else {
	            currentSheetIndex ++;
	            nowColumn = -1;
	            nowRow = -1;
	        }	

			// Example: with sheetIndex 1, the first sheet gets index 0 and isContinu false, and
			// the second gets index 1 and isContinu true. A value below -1 throws at the first
			// sheet BOF.
			if (sheetIndex > -1) {
				if (sheetIndex == currentSheetIndex) {
					isContinu = true;
				} else {
					isContinu = false;
				}
			} else if (sheetIndex == -1) {
				isContinu = true;
			} else {
				throw new HoneException("시트번호를 잘못 입력하였습니다.");
			}
	    	
			// 시트정보 한줄 읽기 시작할 때
			if (true == isContinu) {
				logger.trace("excelReadHandler.startSheet(" + sheetIndex + ", " + sheetNameList.get(currentSheetIndex) + ") 호출 전");
			}
			
		}
    }

    /**
     * Unlike the other cell handlers, this one does not update nowRow or nowColumn.
     */
    protected void handle(BlankRecord blankRecord, WorkbookScope scope) {
        // 빈 셀은 빈 문자열로 채운다.
        cellDataList.add("");
    }
    
    protected void handle(BoolErrRecord boolErr, WorkbookScope scope) {
        nowColumn = boolErr.getColumn();
        nowRow = boolErr.getRow();
        if (boolErr.isBoolean()) {
            cellDataList.add(boolErr.getBooleanValue());
        } else {
            cellDataList.add(boolErr.getErrorValue());
        }
    }
    
    protected void handle(FormulaRecord formula, WorkbookScope scope) {
        nowColumn = formula.getColumn();
        nowRow = formula.getRow();
        // 문자열 결과는 뒤따르는 StringRecord 에 있다.
        if (!formula.hasCachedResultString()) {
            cellDataList.add(formula.getValue());
        }
    }
    
    protected void handle(StringRecord stringRecord, WorkbookScope scope) {
        logger.trace("StringRecord=" + stringRecord.getString());
        cellDataList.add(stringRecord.getString());
    }
    
    protected void handle(LabelRecord labelRecord, WorkbookScope scope) {
        logger.trace("$LabelRecord=" + labelRecord.getValue());
        cellDataList.add(labelRecord.getValue());
    }
    
    /**
     * The string itself sits in the shared string table, and this record only holds its index.
     */
    protected void handle(LabelSSTRecord labelSst, WorkbookScope scope) {
        SSTRecord sst = scope.collector.getSSTRecord();
        if (sst == null) {
            logger.trace("\"(No SST Record, can't identify string)\"");
        } else {
            logger.trace("문자열=" + sst.getString(labelSst.getSSTIndex()));
        }
        nowColumn = labelSst.getColumn();
        nowRow = labelSst.getRow();
        cellDataList.add(sst.getString(labelSst.getSSTIndex()).getString());
    }
    
    protected void handle(NumberRecord number, WorkbookScope scope) {
        nowColumn = number.getColumn();
        nowRow = number.getRow();
        
        // The tracker provides the cell's format index and format string, which decide whether the
        // number is a date.
        formatIndex = (short) scope.tracker.getFormatIndex(number);
        formatString = scope.tracker.getFormatString(number);
        
            
        // Dates are stored as serial numbers, so the value is converted to a java.util.Date only
        // when the format is a date format. Otherwise it is added as a Double.
        if (DateUtil.isADateFormat(formatIndex, formatString)) {
            logger.trace("날자타입 =" + scope.tracker.formatNumberDateCell(number));
            cellDataList.add(DateUtil.getJavaDate(number.getValue()));
        } else {
            logger.trace("넘버타입 =" + scope.tracker.formatNumberDateCell(number));
            cellDataList.add(number.getValue());
        }
    }
    
    protected void handle(RowRecord rowRecord, WorkbookScope scope) {
		String fmt = "rowNumber[%s] firstCol[%s] lastCol[%s]";
		logger.trace(String.format(fmt, rowRecord.getRowNumber(), rowRecord.getFirstCol(), rowRecord.getLastCol()));
    }
    
    /**
     * Dummy records are told apart by class name suffix, not by type.
     */
    @SuppressWarnings("deprecation")
	protected void handleDummyRecord(Record record, WorkbookScope scope) {
    	String fmt = "DummyRecord %s";
		logger.trace(String.format(fmt, record.getClass().getName()));
    	String recordClassName = record.getClass().getName();

    	// The end of each row flushes the collected values to the handler, so every row arrives as
    	// one array.
    	if (recordClassName.endsWith("LastCellOfRowDummyRecord")) {
    		// 각로우의 마지막 셀 이후: 모은 row 데이타를 전달한다.
    		readRow();
    		logger.trace(nowRow + "열의 마지막 셀입니다.");
    		
    	} else if (recordClassName.endsWith("MissingCellDummyRecord")) {
    		// 각로우에서 비어있는 셀(중간셀)은 빈 문자열로 채운다.
			cellDataList.add("");
			nowColumn ++;
			logger.trace("= 빈 셀입니다");
    	} else if (recordClassName.endsWith("MissingRowDummyRecord")) {
    		// 빈 row 는 별도로 처리하지 않는다.
    		if (nowRow > -1) {
    		}
    	}
    }    
    
    /**
     * 모아둔 셀 데이타를 반환하고 비운다.
     * @return 읽고 있는 row 데이타 
     */
    public Object[] getRowData() {
		// The copy is taken before clearing, so the returned array survives as the next row starts
		// empty.
		Object[] values = cellDataList.toArray();
		cellDataList.clear();
		
		return values;
    }
   
	/**
	 * 한줄 단위로 데이타를 읽어오게 된다.
	 */
    public void readRow() {
		Object[] values = getRowData();
		// Requires read(handler) to have set the handler first.
		handler.read(values);
    }
    
	public void close() {
		// Only the source is closed, because the push path never opens a workbook object.
		inputSource.close();
	}
}
