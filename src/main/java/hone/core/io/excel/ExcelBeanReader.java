package hone.core.io.excel;

import hone.core.io.BeanPullReader;
import hone.core.io.BeanPushReader;
import hone.core.io.BeanReadHandler;
import hone.core.io.PullReader;
import hone.core.io.PushReader;
import hone.core.io.ReadHandler;
import hone.core.io.Stream;
import hone.core.io.convert.RowConverter;

/**
 * Excel파일을 읽어 빈객체를 리턴하는 클래스.
 * 생성자에서 전달되는 Reader({@link PushReader} 또는 {@link PullReader})를 사용한다.
 *
 */
public class ExcelBeanReader<T> implements BeanPullReader<T>, BeanPushReader<T>, Stream {
	/**
	 * Only one reader is set, depending on the constructor used. readBeans needs the push
	 * constructor and read needs the pull one.
	 */
	private PushReader pushReader = null;
	private PullReader pullReader = null;
	private RowConverter converter = null;
	/**
	 * 빈 Reader를 생성한다.</br>
	 * &nbsp; - 지원되는 Reader는 push방식(handler를 이용)과 pull방식(read를 이용)이 모두 구현가능하다.<br>
	 * &nbsp; - pull 방식의 {@link BeanPullReader}가 구현되기 위해서는 PullReader를 전달해야 한다.
	 * 
	 * @param reader 빈객체를 읽어올 Reader.
	 * @param converter row를 빈으로 변경위한 converter.
	 */
	public ExcelBeanReader(PushReader reader, RowConverter converter) {
		this.pushReader = reader;
		this.converter = converter;
	}
	
	public ExcelBeanReader(PullReader reader, RowConverter converter) {
		this.pullReader = reader;
		this.converter = converter;
	}
	
	/**
	 * 읽어온 row를 빈으로 변환하기 위한 converter.
	 * @param converter
	 */
	public void setRowConverter(RowConverter converter) {
		// Applies to rows read after this call.
		this.converter = converter;
	}

	/**
	 * pushReader를 이용한 빈 Reader.
	 * 빈단위로 순차적으로 읽고 {@link BeanReadHandler#readBean(Object)}을 이용하여 빈객체를 사용할 수 있도록 제공한다.
	 * @param handler	빈객체를 받아 처리할 핸들러.
	 */
	public void readBeans(final BeanReadHandler handler) {
		// Converts each pushed row to a bean before handing it to the handler.
		ReadHandler readHandler = new ReadHandler(){
			public void read(Object[] values) {
				T dto = (T)converter.convert(values);
				handler.readBean(dto);
			}
		};
		
		this.pushReader.read(readHandler);
	}

	/**
	 * pullReader를 이용해 빈객체 하나를 리턴한다.
	 */
	@SuppressWarnings("unchecked")
	public T read() {
		// Returns null once the pull reader returns null, which marks the end of input.
		T dto = null;
		Object[] values = pullReader.read();
		if(values != null){
			dto = (T)converter.convert(values);
		}
		return dto;
	}

	@Override
	public void close() {
		// Only the pull reader is closed here. A push reader is left open.
		if(pullReader != null)
			pullReader.close();
	}
	
}
