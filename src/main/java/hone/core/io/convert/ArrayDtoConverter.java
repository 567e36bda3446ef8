/*
 * Maps one row, an Object array, to a bean of type T and back again, using the MetaDataSet
 * entries, which each pair an array index with a property name. Reading creates the bean and
 * builds a setter list once, caching it. Each non-null cell is then passed to its setter, either
 * directly or through the field's converter. Writing sizes the array to the highest index plus one
 * and fills it from readable properties. A failure on any one field is logged and that field is
 * skipped, so the bean may come back partly filled.
 */
package hone.core.io.convert;

import hone.core.io.convert.field.DefaultFieldConverter;
import hone.core.io.convert.field.FieldConverter;
import hone.core.io.convert.meta.FieldMetaData;
import hone.core.io.convert.meta.MetaDataSet;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;
import org.springframework.util.StringUtils;

public class ArrayDtoConverter<T> implements RowConverter {

    private static final Logger logger = LoggerFactory.getLogger(ArrayDtoConverter.class);

    private MetaDataSet metaDataSet = null;
    private Class<T> clazz = null;

    /**
     * Built by getFields on the first row read and then reused, so metadata added to the set after
     * that is never picked up.
     */
    private List<FieldDescriptor> fieldDescriptors = null;

    public ArrayDtoConverter(MetaDataSet metaDataSet, Class<T> clazz) {
        this.metaDataSet = metaDataSet;
        this.clazz = clazz;
    }

    @Override
    public T convert(Object[] values) {
        T dto = BeanUtils.instantiate(clazz);

        List<FieldDescriptor> fields = getFields();
        for (FieldDescriptor fd : fields) {
            try {
                // The setter's single parameter type is the target for conversion.
                Class targetType = fd.getWriteMethod().getParameterTypes()[0];

                // An index past the end of the row throws, and the catch below logs it. A null
                // cell leaves the property at its default.
                Object objValue = values[fd.getMetaData().getIndex()];
                if (objValue != null) {
                    // The classes must match exactly. For example, an int setter given an Integer
                    // cell goes through the converter; the default converter returns the Integer
                    // unchanged and the reflective invoke unboxes it.
                    if (targetType == objValue.getClass()) {
                        fd.getWriteMethod().invoke(dto, objValue);
                        continue;
                    }

                    FieldConverter fieldDataConverter = fd.getMetaData().getConverter();
                    if (fieldDataConverter == null) {
                        fieldDataConverter = new DefaultFieldConverter();
                    }
                    Object value = fieldDataConverter.convert(objValue, targetType);
                    fd.getWriteMethod().invoke(dto, value);
                }
            } catch (Exception e) {
                // The error is logged, not rethrown, so the remaining fields are still set.
                logger.error(new StringBuilder()
                        .append("invoke error (").append(fd.getMetaData().getName()).append(", ").append(fd.getMetaData().getIndex()).append(") ")
                        .append("-").append(e.getClass().getName()).append(":").append(e.getMessage()).toString(), e);
            }
        }

        return dto;
    }

    @Override
    public Object[] convert(Object dto) {
        // With indices 0 and 3 the size is 4, and slots 1 and 2 stay null.
        int size = 0;
        for (FieldMetaData meta : metaDataSet.getMetaDatas()) {
            size = Math.max(size, meta.getIndex() + 1);
        }
        Object[] values = new Object[size];
        BeanWrapper bw = PropertyAccessorFactory.forBeanPropertyAccess(dto);
        for (FieldMetaData meta : metaDataSet.getMetaDatas()) {
            // A blank or unreadable name is skipped, so its slot stays null.
            if (StringUtils.hasText(meta.getName()) && bw.isReadableProperty(meta.getName())) {
                Object value = bw.getPropertyValue(meta.getName());
                values[meta.getIndex()] = value;
            }
        }
        return values;
    }

    private List<FieldDescriptor> getFields() {
        if (fieldDescriptors == null) {
            fieldDescriptors = makeFieldDescriptor();
        }
        return fieldDescriptors;
    }

    private List<FieldDescriptor> makeFieldDescriptor() {
        List<FieldDescriptor> fields = new ArrayList<FieldDescriptor>();

        for (FieldMetaData fmd : metaDataSet.getMetaDatas()) {
            // A name with no matching bean property is dropped here and only logged at debug
            // level.
            PropertyDescriptor pd = BeanUtils.getPropertyDescriptor(clazz, fmd.getName());
            if (pd != null) {
                FieldDescriptor fd = new FieldDescriptor(fmd, pd.getWriteMethod(), clazz);
                fields.add(fd);
            } else {
                logger.debug("property not found : " + clazz.getName() + " < " + fmd.getName());
            }

        }
        return fields;
    }

    /**
     * Holds a metadata entry, its setter and the bean class; the value's target type comes from
     * the setter's parameter, not from targetClass.
     */
    static class FieldDescriptor {
        private FieldMetaData metaData;
        private Method writeMethod;
        private Class targetClass;

        public FieldDescriptor(FieldMetaData metaData, Method writeMethod, Class targetClass) {
            this.metaData = metaData;
            this.writeMethod = writeMethod;
            this.targetClass = targetClass;
        }

        public FieldMetaData getMetaData() {
            return metaData;
        }

        public void setMetaData(FieldMetaData metaData) {
            this.metaData = metaData;
        }

        public Method getWriteMethod() {
            return writeMethod;
        }

        public void setWriteMethod(Method writeMethod) {
            this.writeMethod = writeMethod;
        }

        public Class getTargetClass() {
            return targetClass;
        }

        public void setTargetClass(Class targetClass) {
            this.targetClass = targetClass;
        }
    }
}
