/*
 * Keeps the rows of a record set as an array of Object[] rows, with the column names held in the
 * RecordMetadata given to the parent class. The length of dataArray is the capacity, and size
 * counts the filled rows from index 0. Rows are appended through addRow and read by index through
 * getRow and getValue. toArray turns them into Record objects via getRecord.
 */
package hone.core.util.record;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

import org.springframework.util.ClassUtils;

public class MetadataRecordArray extends AbstractMetadataRecordSet {

	private static final long serialVersionUID = -4005840616379577847L;

	private Object[][] dataArray;	
	
	private int size;
	
	/**
	 * length is only the starting capacity, and size starts at 0.
	 */
	public MetadataRecordArray(RecordMetadata metadata, int length) {
		super(metadata);
		this.dataArray = new Object[length][];		
	}
	
	public MetadataRecordArray(String[] columnNames, int length) {
		this(new RecordMetadata(columnNames), length);
	}
	
	protected MetadataRecordArray(RecordMetadata metadata, Object[][] dataArray) {
		super(metadata);
		this.dataArray = dataArray;		
	}
	
	@Override
	public void clear() {
		Arrays.fill(dataArray, null);
		this.size = 0;
	}
	
	@Override
	public int getRowCount() {
		return size;
	}	
	
	@Override
	protected int addRow(Object[] row) {
		if(size < dataArray.length) {
			dataArray[size] = row;
		} else {
			// reserved length: 이 번 메쏘드를 통해서만 사용하지 않을 경우 다적인 삽입이 안 될수 있음.
			
			Object[][] temp = new Object[dataArray.length + 5][];
			// Growth adds 5 slots. With length 3 and size 3, a new array of 8 is made, rows 0 to 2
			// are copied, and the new row goes to index 3.
			System.arraycopy(dataArray, 0, temp, 0, dataArray.length);
			temp[size] = row;		

			dataArray = temp;
		}	
		size++;
		// Returns the index the row was stored at.
		return size - 1;
	}	
	
	@Override
	public Object[] getRow(int index) {
		return dataArray[index];
	}	

	@Override
	public Object getValue(int row, int column) {
		Object[] valueArray = getRow(row);
		return valueArray[column];
	}

	@Override
	public List<Record> subList(int fromIndex, int toIndex) {
		// fromIndex is inclusive and toIndex is exclusive, so 2 and 5 copy rows 2, 3 and 4 into a
		// new array of length 3. Only the outer array is new; the row arrays are shared with this
		// set.
		int length = toIndex - fromIndex;
		Object[][] temp = new Object[length][];	
		System.arraycopy(dataArray, fromIndex, temp, 0, length);
		
		MetadataRecordArray clone = new MetadataRecordArray(getMetadata(), temp);
		clone.size = length;

		return clone;
	}
	
	@Override
	public Object[] toArray() {
		Object[] result = new Object[size];
		for(int i = 0; i < size; i++)
			result[i] = getRecord(i);
		return result;
	}
	
	@Override
	public <T> T[] toArray(T[] a) {
		Class<?> componentType = a.getClass().getComponentType();
		if (a.length < size)
			a = (T[]) Array.newInstance(componentType, size);
		
		for(int i = 0; i < size; i++) {
			// Spring's ClassUtils.isAssignable is true when a Record fits the element type, such
			// as Record or Object. In that case the Record itself is stored. Any other element
			// type gets a bean built by RecordUtils.convertToBean.
			if(ClassUtils.isAssignable(componentType, Record.class))
				a[i] = (T) getRecord(i);
			else 
				a[i] = RecordUtils.convertToBean(getRecord(i), componentType);
		}
		// As in the List.toArray contract, when the given array is larger than size, the slot
		// after the last element is set to null.
		if (a.length > size)
			a[size] = null;
		return a;
	}	
}
