package hone.core.util.record;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

public abstract class RecordUtils {

	/**
	 * 레코드의 각 필드 값을 같은 이름의 쓰기 가능한 property 에 복사한 bean 을 생성한다.
	 * 
	 * @param record 레코드
	 * @param beanClass 생성할 bean 클래스
	 * @return bean
	 */
	@SuppressWarnings("unchecked")
	public static <T> T convertToBean(Record record, Class<?> beanClass) {
		Object bean = BeanUtils.instantiateClass(beanClass);
		BeanWrapper beanWrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		for (String name : record.getColumns()) {
			if (beanWrapper.isWritableProperty(name)) {
				beanWrapper.setPropertyValue(name, record.getObject(name));
			}
		}
		return (T) bean;
	}
}
