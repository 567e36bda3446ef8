package hone.core.io.excel;

/**
 * 엑셀다큐먼트를 읽기 위한 핸들러
 * 
 *
 */
public interface ExcelDocumentReadHandler {
	/**
	 * 엑셀 문서의 시작을 알림.
	 */
	void startDocument();
	
	/**
	 * 하나의 시트가 시작되었음을 알림.
	 * @param index 시트의 index(위치)
	 * @param sheetName 시트의 이름
	 */
	void startSheet(int index, String sheetName);
	
	/**
	 * 하나의 로우가 읽혔음을 알림.
	 * @param values
	 */
	void readRow(Object[] values);

	/**
	 * 빈 로우를 읽음을 알림.
	 * @param rowNum
	 */
	void emptyRow(int rowNum);
	
	/**
	 * 시트를 읽는 것이 종료되었음을 알림.
	 */
	void endSheet();
	
	/**
	 * 전체 다큐먼트를 읽는 것이 종료되었음을 알림.
	 */
	void endDocument();
}
