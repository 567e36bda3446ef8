package hone.core.io.convert.meta;

import hone.core.io.convert.field.FieldConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of column-to-property mappings. When writing a row, a later entry with the same
 * index overwrites an earlier one.
 */
public class MetaDataSet {
	private List<FieldMetaData> datas = null;

	/**
	 * 필드 메타데이터 set를 생성
	 * 
	 * @param datas
	 *            필드 메타데이터 배열
	 */
	public MetaDataSet(FieldMetaData[] datas) {
		this.datas = new ArrayList<FieldMetaData>();

		for (FieldMetaData data : datas) {
			this.datas.add(data);
		}
	}

	/**
	 * 필드 메타데이터 추가
	 * 
	 * @param index
	 *            엑셀상의 인덱스
	 * @param name
	 *            데이터모델에서 찾을 필드명
	 */
	public void add(int index, String name) {
		this.datas.add(new FieldMetaData(index, name));
	}

	public void add(int index, String name, FieldConverter converter) {
		this.datas.add(new FieldMetaData(index, name, converter));
	}

	/**
	 * Appends to the existing entries rather than replacing them.
	 */
	public void setMetaDatas(FieldMetaData[] datas) {
		for (FieldMetaData data : datas) {
			this.datas.add(data);
		}
	}

	/**
	 * Returns the live list, so changes through it affect every converter sharing this set.
	 */
	public List<FieldMetaData> getMetaDatas() {
		return this.datas;
	}
}
