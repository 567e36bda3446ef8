/*
 * Reads the rows of an .xlsx sheet in one of two ways. Pull mode, through read(), loads the whole
 * workbook into memory on the first call. Each later call returns one row as an Object[] with each
 * value in its column's slot, and returns null after the last row. Push mode, through
 * read(ReadHandler), streams each chosen sheet's XML through a SAX SheetHandler. That handler
 * gathers one row's cells into a list and passes each finished row to the ReadHandler through an
 * ExcelDocumentReadHandler adapter. Both modes share only inputSource and sheetIndex, and push
 * mode closes the input source when it finishes.
 */
package hone.core.io.excel.poi;

import hone.core.HoneException;
import hone.core.io.InputSource;
import hone.core.io.PullReader;
import hone.core.io.PushReader;
import hone.core.io.ReadHandler;
import hone.core.io.excel.AbstractExcelReader;
import hone.core.io.excel.ExcelDocumentReadHandler;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.openxml4j.exceptions.OpenXML4JException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.ss.usermodel.BuiltinFormats;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.eventusermodel.XSSFReader;
import org.apache.poi.xssf.model.SharedStringsTable;
import org.apache.poi.xssf.model.StylesTable;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFRichTextString;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * {@code XSSFExcelReader}는 읽기전용의 파일을  POI for openXML API로 읽기위해 사용한다.
 * 
 * 
 */
public class XSSFExcelReader extends AbstractExcelReader implements PullReader, PushReader {

	private static final Logger logger = LoggerFactory.getLogger(XSSFExcelReader.class);

	/**
	 * Zero-based sheet to read; in push mode -1 makes every sheet pass through to the handler.
	 */
	private int sheetIndex = 0;

	/**
	 * Stays null until the first pull read, and read() uses that to decide whether to call init.
	 */
	private XSSFWorkbook workbook = null;

	private XSSFSheet sheet = null;

	/**
	 * Used by getData to replace formula cells with their computed results before reading them.
	 */
	private FormulaEvaluator evaluator = null;

	/**
	 * Replaced on each push read and handed to the SheetHandler of every parsed sheet.
	 */
	private ExcelDocumentReadHandler excelReadHandler = null;

	/**
	 * create a XSSFExcelReader 
	 * 
	 * @param inputSource Input Resource
	 * @param sheetIndex target sheet index
	 */
	public XSSFExcelReader(InputSource inputSource, int sheetIndex) {
		// No I/O happens here; the workbook is opened on the first pull read.
		super(inputSource);
		this.sheetIndex = sheetIndex;
	}

	/**
	 * Loads the whole workbook from the input stream, wrapping an IOException in HoneException,
	 * and puts the pull cursor on row 0. With rows only at indices 0 and 4, the physical count is
	 * 2 but rows becomes 4 + 1 = 5, so read() returns empty arrays for indices 1 to 3.
	 */
	void init(int sheetIndex) {
		try {
			workbook = new XSSFWorkbook(this.inputSource.getInputStream());
		} catch (IOException e) {
			throw new HoneException("Cannot Open File Stream", e);
		}
		sheet = workbook.getSheetAt(sheetIndex);
		evaluator = workbook.getCreationHelper().createFormulaEvaluator();
		// 빈 row 도 세도록 마지막 row 번호로 구한다.
		this.rows = sheet.getPhysicalNumberOfRows() == 0 ? 0 : sheet.getLastRowNum() + 1;
		this.currentRow = 0;
	}

	/* (non-Javadoc)
	 * @see hone.core.io.PullReader#read()
	 */
	public Object[] read() {
		if (workbook == null) {
			init(sheetIndex);
		}
		if (sheet == null) {
			throw new HoneException("sheet is null");
		}

		// A null result tells the caller that the sheet has no more rows.
		if (this.currentRow >= this.rows) {
			return null;
		}
		Row row = sheet.getRow(this.currentRow);
		// 빈 row 는 빈 배열
		Object[] values = row == null ? new Object[0] : getData(row);
		// The cursor moves on for missing rows too, so each call handles exactly one row index.
		this.currentRow++;
		return values;
	}

	/**
	 * The array length comes from getLastCellNum, which is one past the last cell index or -1 when
	 * there are no cells, hence the clamp to 0. With cells only in A and C the length is 3 and
	 * values[1] stays null.
	 */
	private Object[] getData(Row row) {
		Object[] values = new Object[Math.max(row.getLastCellNum(), 0)];

		// 값은 셀의 컬럼 위치에 둔다.
		for (Cell cell : row) {
			int col = cell.getColumnIndex();
			// evaluateInCell swaps a formula for its result in the in-memory cell, so the switch
			// sees the result type; blank cells and any other types leave their slot null.
			switch (evaluator.evaluateInCell(cell).getCellType()) {
				case Cell.CELL_TYPE_NUMERIC:
					// A numeric cell with a date format becomes a Date, and any other numeric cell
					// becomes a Double.
					if (DateUtil.isCellDateFormatted(cell)) {
						values[col] = cell.getDateCellValue();
					} else {
						values[col] = cell.getNumericCellValue();
					}
					break;
				case Cell.CELL_TYPE_STRING:
					values[col] = cell.getStringCellValue();
					break;
				case Cell.CELL_TYPE_BOOLEAN:
					values[col] = cell.getBooleanCellValue();
					break;
				case Cell.CELL_TYPE_ERROR:
					values[col] = cell.getErrorCellValue();
					break;
			}
		}
		return values;
	}

	/* (non-Javadoc)
	 * @see hone.core.io.PushReader#read(hone.core.io.ReadHandler)
	 */
	public void read(ReadHandler readHandler) {
		// The anonymous adapter below can only reach a final local, so the parameter is copied
		// into one.
		final ReadHandler handler = readHandler;

		OPCPackage pkg = null;

		// Only readRow does any work; the other callbacks are empty, so sheet and document
		// boundaries never reach the ReadHandler.
		this.excelReadHandler = new ExcelDocumentReadHandler() {
			public void startDocument() {
			}

			public void startSheet(int sheetIndex, String sheetName) {
			}

			public void readRow(Object[] values) {
				handler.read(values);
			}

			public void emptyRow(int rowIndex) {
			}

			public void endSheet() {
			}

			public void endDocument() {
			}
		};
		try {
			// The styles and shared-strings tables are loaded once here and used for every sheet
			// that gets parsed.
			pkg = OPCPackage.open(this.inputSource.getInputStream());
			XSSFReader xssfReader = new XSSFReader(pkg);
			StylesTable styles = xssfReader.getStylesTable();
			SharedStringsTable sst = xssfReader.getSharedStringsTable();
			// The cast gives access to getSheetName for the sheet whose stream was returned last.
			XSSFReader.SheetIterator iter = (XSSFReader.SheetIterator) xssfReader.getSheetsData();

			int currentIndex = 0;
			boolean sheetFound = false;
			logger.trace("excelReadHandler.startDocument() 호출 전");
			this.excelReadHandler.startDocument();

			// Sheets come in workbook order. A sheet that is not wanted has its stream closed
			// without parsing. With -1 every sheet is parsed, and with a given index the loop
			// stops right after that sheet.
			while (iter.hasNext()) {
				InputStream stream = iter.next();
				if (sheetIndex != -1 && sheetIndex != currentIndex) {
					stream.close();
				} else {
					logger.trace("currentIndex번째 시트 읽기 = " + currentIndex);
					String sheetName = iter.getSheetName();
					try {
						processSheet(styles, sst, stream, currentIndex, sheetName);
					} catch (ParserConfigurationException e) {
						throw new HoneException(currentIndex + "번째 시트를 읽을 수 없습니다", e);
					} catch (SAXException e) {
						throw new HoneException(currentIndex + "번째 시트를 읽을 수 없습니다", e);
					}
					stream.close();
					if (sheetIndex == currentIndex) {
						sheetFound = true;
						break;
					}
				}
				currentIndex++;
			}

			// For example, index 3 on a workbook with two sheets runs out of sheets with
			// sheetFound false and throws here, so endDocument is never called.
			if (sheetIndex != -1 && !sheetFound) {
				throw new HoneException("요청한 sheet번호가 존재하지 않습니다");
			}

			logger.trace("excelReadHandler.endDocument() 호출 전");
			this.excelReadHandler.endDocument();
		} catch (InvalidFormatException e) {
			throw new HoneException("잘못된 포맷의 파일입니다.", e);
		} catch (IOException e) {
			throw new HoneException("엑셀파일 로드 중 오류가 발생하였습니다.", e);
		} catch (OpenXML4JException e) {
			throw new HoneException("엑셀파일의 XML 로드 중 오류가 발생하였습니다.", e);
		} finally {
			// Runs on success and on failure alike, so both the package and the input source are
			// always closed.
			try {
				if (pkg != null) {
					pkg.close();
				}
			} catch (IOException e) {
				logger.error("엑셀파일 close중에 오류가 발생하였습니다", e);
			}
			inputSource.close();
		}
	}

	/**
	 * parses the content of one sheet
	 * using the specified styles and
	 * shared-strings tables.
	 */
	protected void processSheet(StylesTable styles, SharedStringsTable strings, InputStream sheetInputStream, int sheetIndex, String sheetName)
			throws IOException, ParserConfigurationException, SAXException {
		org.xml.sax.InputSource sheetSource = new org.xml.sax.InputSource(sheetInputStream);
		SAXParserFactory saxFactory = SAXParserFactory.newInstance();
		// sheet XML never needs a DTD; refusing it blocks external entities
		saxFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		SAXParser saxParser = saxFactory.newSAXParser();
		XMLReader sheetParser = saxParser.getXMLReader();
		// A new handler is built for each sheet, so its row buffer and row counter never carry
		// over from one sheet to the next.
		ContentHandler handler = new SheetHandler(strings, this.excelReadHandler, styles, sheetIndex, sheetName);
		sheetParser.setContentHandler(handler);
		sheetParser.parse(sheetSource);
	}

	/**
	 * See org.xml.sax.helpers.DefaultHandler javadocs
	 */
	private static class SheetHandler extends DefaultHandler {
		private final Logger logger = LoggerFactory.getLogger(SheetHandler.class);
		/**
		 * Codes kept in newCellType and read by readCell: 0 gives a Double, 2 a Date, and any
		 * other value a String.
		 */
		public static final int CELL_TYPE_DOUBLE = 0;
		public static final int CELL_TYPE_STRING = 1;
		public static final int CELL_TYPE_DATE = 2;
		public static final int CELL_TYPE_BLANK = 2;

		/**
		 * Set from the cell's t attribute in startElement and used when the cell's value element
		 * closes.
		 */
		private static enum xssfDataType {
			BOOL, ERROR, FORMULA, INLINESTR, SSTINDEX, NUMBER;
		}

		private final String XML_CELL_ELEMENT = "c";
		private final String XML_CELL_VALUE_ELEMENT = "v";
		private final String XML_IN_LINE_STR_ATTRIBUTE = "inlineStr";
		private final String XML_IN_LINE_STR_ELEMENT = "is";
		private final String XML_STYLE_STR_ATTRIBUTE = "s";
		private final String XML_CELL_NAME_ATTRIBUTE = "r";
		private final String XML_CELL_TYPE_ATTRIBUTE = "t";
		private final String XML_BOOL_TYPE = "b";
		private final String XML_ERROR_TYPE = "e";
		private final String XML_SSTINDEX_TYPE = "s";
		private final String XML_FORMULA_TYPE = "str";

		private final String XML_ROW_ELEMENT = "row";
		private final String XML_ROW_INDEX = "r";
		private final String XML_ROW_SPANS = "span";

		private StylesTable stylesTable;

		/**
		 * Set when a v or is element opens; characters() adds text to value only while this is
		 * set.
		 */
		private boolean vIsOpen;
		private xssfDataType nextDataType;
		/**
		 * The number format of the current cell, taken from its style; it stays -1 and null for
		 * typed or unstyled cells.
		 */
		private short formatIndex;
		private String formatString;
		private final DataFormatter formatter;
		private StringBuffer value;
		/**
		 * Chosen in endElement and then read by readCell to pick Double, Date or String.
		 */
		private int newCellType;
		private SharedStringsTable sst;
		private String cellName = "";

		// Row
		private int nowRow = -1;
		/**
		 * Zero-based column of the current cell; readCell pads the row list up to this position.
		 */
		private int nowCol = -1;
		/**
		 * Set once, while still below 1, from the number after the colon in the row attribute
		 * named by XML_ROW_SPANS; for example "1:5" gives 5.
		 */
		private int maxCellSize = 0;

		// Data
		private List<Object> cellDataList = new ArrayList<Object>();
		private int sheetIndex;
		private ExcelDocumentReadHandler excelReadHandler;

		@SuppressWarnings("unused")
		private String sheetName;

		protected SheetHandler(SharedStringsTable sst, ExcelDocumentReadHandler excelReadHandler, StylesTable styles, int sheetIndex, String sheetName) {
			this.sst = sst;
			this.formatter = new DataFormatter();
			this.excelReadHandler = excelReadHandler;
			this.nextDataType = xssfDataType.NUMBER;
			this.stylesTable = styles;
			this.value = new StringBuffer();
			this.sheetIndex = sheetIndex;
			this.sheetName = sheetName;
		}

		/**
		 * Starting at 0 means a first row element with r="1" does not flush an empty row.
		 */
		public void startDocument() {
			this.nowRow = 0;
			logger.trace("startDocument : " + this.sheetIndex);
		}

		/**
		 * Rows are only sent when the next row starts, so the last row is flushed here.
		 */
		public void endDocument() {
			this.readRow();
			logger.trace("endDocument ");
		}

		public void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			if (XML_IN_LINE_STR_ELEMENT.equals(name) || XML_CELL_VALUE_ELEMENT.equals(name)) {
				vIsOpen = true;
				value.setLength(0);
			}

			// For a reference such as "AB12", firstDigit is 2, the letters "AB" go to
			// nameToColumn, and nowCol becomes 27.
			if (name.equals(XML_CELL_ELEMENT)) {
				this.cellName = attributes.getValue(XML_CELL_NAME_ATTRIBUTE);
				int firstDigit = -1;
				for (int c = 0; c < this.cellName.length(); ++c) {
					if (Character.isDigit(this.cellName.charAt(c))) {
						firstDigit = c;
						break;
					}
				}
				this.nowCol = nameToColumn(this.cellName.substring(0, firstDigit));

				// Cleared for each cell so that the type and format of the previous cell do not
				// carry over.
				nextDataType = xssfDataType.NUMBER;
				formatIndex = -1;
				formatString = null;

				String cellType = attributes.getValue(XML_CELL_TYPE_ATTRIBUTE);
				String cellStyleStr = attributes.getValue(XML_STYLE_STR_ATTRIBUTE);
				if (XML_BOOL_TYPE.equals(cellType)) {
					nextDataType = xssfDataType.BOOL;
				} else if (XML_ERROR_TYPE.equals(cellType)) {
					nextDataType = xssfDataType.ERROR;
				} else if (XML_IN_LINE_STR_ATTRIBUTE.equals(cellType)) {
					nextDataType = xssfDataType.INLINESTR;
				} else if (XML_SSTINDEX_TYPE.equals(cellType)) {
					nextDataType = xssfDataType.SSTINDEX;
				} else if (XML_FORMULA_TYPE.equals(cellType)) {
					nextDataType = xssfDataType.FORMULA;
				} else if (cellStyleStr != null) {
					int styleIndex = Integer.parseInt(cellStyleStr);
					XSSFCellStyle style = this.stylesTable.getStyleAt(styleIndex);
					this.formatIndex = style.getDataFormat();
					this.formatString = style.getDataFormatString();
					if (this.formatString == null) {
						this.formatString = BuiltinFormats.getBuiltinFormat(this.formatIndex);
					}
				}
			} else if (XML_ROW_ELEMENT.equals(name)) {
				// The one-based r attribute is turned into a zero-based index. When nowRow is 2
				// and r="7", the buffered row is flushed, nextRowCheck is 6, and fillRow(3) runs
				// for rows 3 to 5.
				int preRowCheck = this.nowRow;
				int nextRowCheck = Integer.parseInt(attributes.getValue(XML_ROW_INDEX)) - 1;

				if (nextRowCheck > 0) {
					this.readRow();

					if (nextRowCheck - preRowCheck > 1) {
						int rowGap = nextRowCheck - preRowCheck - 1;
						this.fillRow(rowGap);
					}
				}

				this.nowRow = nextRowCheck;

				if (this.maxCellSize < 1) {
					String attValue = attributes.getValue(XML_ROW_SPANS);
					if (attValue != null)
						this.maxCellSize = Integer.parseInt(attValue.substring(attValue.indexOf(":") + 1, attValue.length()));
				}
			}
		}

		/**
		 * When a v or is element closes, its buffered text is converted by nextDataType and added
		 * as a cell; a closing row element does nothing because rows are flushed when the next one
		 * opens.
		 */
		public void endElement(String uri, String localName, String name) throws SAXException {
			String thisStr = null;
			if (XML_IN_LINE_STR_ELEMENT.equals(name) || XML_CELL_VALUE_ELEMENT.equals(name)) {
				switch (nextDataType) {
					case BOOL:
						newCellType = CELL_TYPE_STRING;
						// The boolean text is judged by its first character only: '0' gives
						// "FALSE" and anything else gives "TRUE".
						char first = value.charAt(0);
						thisStr = first == '0' ? "FALSE" : "TRUE";
						break;

					case ERROR:
						newCellType = CELL_TYPE_STRING;
						thisStr = value.toString();
						break;

					case FORMULA:
						newCellType = CELL_TYPE_STRING;
						thisStr = value.toString();
						break;

					case INLINESTR:
						logger.debug("have seen an example of this, so it's untested.");
						newCellType = CELL_TYPE_STRING;
						XSSFRichTextString rtsi = new XSSFRichTextString(value.toString());
						thisStr = rtsi.toString();
						break;

					// The text is an index into the shared-strings table; if it is not a number,
					// the failure is logged and the cell value stays null.
					case SSTINDEX:
						newCellType = CELL_TYPE_STRING;
						String sstIndex = value.toString();
						try {
							int idx = Integer.parseInt(sstIndex);
							XSSFRichTextString rtss = new XSSFRichTextString(sst.getEntryAt(idx));
							thisStr = rtss.toString();
						} catch (NumberFormatException ex) {
							logger.debug("Failed to parse SST index '" + sstIndex + "': " + ex.toString());
						}
						break;

					case NUMBER:
						String n = value.toString();
						// getCellDataType decides whether this number becomes a Date or a Double,
						// based on the cell's format.
						newCellType = getCellDataType(Double.parseDouble(n), formatIndex, formatString);
						thisStr = n;
						break;

					default:
						logger.debug("(TODO: Unexpected type: " + nextDataType + ")");
						newCellType = CELL_TYPE_STRING;
						thisStr = "";
						break;
				}
				readCell(thisStr);
			} else if (XML_ROW_ELEMENT.equals(name)) {
			}
		}

		/**
		 * A parser may deliver one value's text in several chunks, so the chunks are added to the
		 * buffer rather than replacing it.
		 */
		public void characters(char[] ch, int start, int length) throws SAXException {
			if (vIsOpen) {
				value.append(ch, start, length);
			}
		}

		@SuppressWarnings("deprecation")
		public void readCell(String cellvalue) {
			String cellValueString = cellvalue;

			Object cellData = null;
			if (newCellType == CELL_TYPE_DOUBLE) {
				newCellType = CELL_TYPE_STRING;
				if (formatString != null) {
					cellValueString = formatter.formatRawCellContents(Double.parseDouble(cellvalue), formatIndex, formatString);
				}
				cellData = Double.parseDouble(cellvalue);
			} else if (newCellType == CELL_TYPE_DATE) {
				Date date = DateUtil.getJavaDate(Double.parseDouble(cellvalue), false);
				double check = DateUtil.getExcelDate(date);
				if (check < 0) {
					date = DateUtil.getJavaDate(Double.parseDouble(cellvalue), true);
				}
				cellData = date;
			} else {
				cellData = cellValueString;
			}
			// 값이 없는 앞 셀은 빈 문자열로 채워 컬럼 위치를 맞춘다.
			while (cellDataList.size() < nowCol) {
				cellDataList.add("");
			}
			cellDataList.add(cellData);
		}

		/**
		 * 현재 row의 모든 셀을 로딩한다.
		 */
		public Object[] getRow() {
			// Clears the buffer after copying it, so the next row starts empty.
			Object values[] = cellDataList.toArray();
			this.cellDataList.clear();
			return values;
		}

		/**
		 * 현재 row의 모든 셀을 로딩하고 로딩된 셀의 데이터를 디스패치한다.
		 */
		public void readRow() {
			Object[] values = getRow();
			if (values.length == 0) {
				logger.trace("empty row");
			} else {
				this.excelReadHandler.readRow(values);
			}
		}

		/**
		 * Only writes one trace line per skipped row; nothing is sent to the handler for these
		 * rows.
		 */
		public void fillRow(int gap) {
			for (int i = 1; i <= gap; i++) {
				logger.trace("empty row");
			}
		}

		/**
		 * Converts an Excel column name like "C" to a zero-based index.
		 * 
		 * nameToColumn("A") will return 0, nameToColumn("Z") will return 25, etc.
		 * 
		 * @param name column letters
		 * @return Index corresponding to the specified name
		 */
		private int nameToColumn(String name) {
			// Tracing "AB": column starts at -1, 'A' gives 0 * 26 + 0 = 0, and 'B' gives 1 * 26 +
			// 1 = 27.
			int column = -1;
			for (int i = 0; i < name.length(); ++i) {
				int c = name.charAt(i);
				column = (column + 1) * 26 + c - 'A';
			}
			return column;
		}

		protected int getCellDataType(double doubleCellValue, int formatIndex, String formatString) {
			// A number becomes a date only if its format is a date format and the value is a valid
			// Excel date serial.
			if (DateUtil.isADateFormat(formatIndex, formatString) && DateUtil.isValidExcelDate(doubleCellValue)) {
				return CELL_TYPE_DATE;
			} else {
				return CELL_TYPE_DOUBLE;
			}
		}
	}

	/**
	 * Releases the input source; a pull reader needs this because read() never closes it.
	 */
	public void close() {
		this.inputSource.close();
	}
}
