package hone.core.io.convert.meta;

import hone.core.io.convert.field.FieldConverter;

/**
 * 엑셀 컬럼과 데이터모델 필드의 매핑 정보
 */
public class FieldMetaData {
	private int index;
	private String name;
	private FieldConverter converter = null;

	/**
	 * @param index
	 *            엑셀상의 인덱스
	 * @param name
	 *            데이터모델에서 찾을 필드명
	 */
	public FieldMetaData(int index, String name) {
		this.index = index;
		this.name = name;
	}

	/**
	 * @param index
	 *            엑셀상의 인덱스
	 * @param name
	 *            데이터모델에서 찾을 필드명
	 * @param converter
	 *            해당 컬럼의 데이터 converter
	 */
	public FieldMetaData(int index, String name, FieldConverter converter) {
		this(index, name);
		this.converter = converter;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public FieldConverter getConverter() {
		return converter;
	}
}
