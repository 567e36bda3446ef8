package hone.core.jdbc;

import java.sql.PreparedStatement;
import java.sql.SQLException;

import org.springframework.jdbc.core.StatementCreatorUtils;

/**
 * Static helpers that bind one PreparedStatement parameter, taking the SQL type from a Java class
 * so that a null can still be bound with a type.
 */
public class JdbcStatementParameterSetter {
    
	/**
	 * PreparedStatement에 파라미터의 값을 설정한다.
	 * 
	 * @param ps
	 * @param index
	 * @param value
	 * @throws JdbcParameterMappingException
	 * @throws IllegalArgumentException
	 */
	public static void setValue(PreparedStatement ps, int index, Object value) 
	throws JdbcParameterMappingException, IllegalArgumentException {
	    // The value's own class supplies the SQL type, so a null value has no type to take. Use a
	    // setNullSafeValue overload for values that may be null.
	    if (value == null) throw new IllegalArgumentException("파라미터 값(value 매개변수)은 null이 될 수 없습니다.");
	    Class targetClass = value.getClass();
		setNullSafeValue(ps, index, value, targetClass);
	}
	
	/**
	 * PreparedStatement에 파라미터의 값을 설정한다.
	 * 
	 * @param ps
	 *            PreparedStatement
	 * @param index
	 *            설정할 파라매터 번째수
	 * @param originalValue
	 *            입력받은 값
	 * @param defaultValue
	 *            입력받은 값이 Null인 경우를 대비한 설정할값중에 기준이 되는 값
	 * @throws JdbcParameterMappingException
	 * @throws IllegalArgumentException
	 */
	public static void setNullSafeValue(PreparedStatement ps, int index, Object originalValue, Object defaultValue) 
	throws JdbcParameterMappingException, IllegalArgumentException {
	    // A null originalValue is replaced by this value itself, not bound as null, so this value
	    // must be non-null.
	    if (defaultValue == null) throw new IllegalArgumentException("파라미터 값(defaultValue 매개변수)은 null이 될 수 없습니다.");
	    Object usingValue = originalValue;
		if (usingValue == null) {
			usingValue = defaultValue;
		}
		// usingValue is never null here, so setValue cannot throw IllegalArgumentException on this
		// path.
		setValue(ps, index, usingValue);
	}
	
	/**
	 * PreparedStatement에 파라미터의 값을 설정한다.
	 * 
	 * @param ps
	 * @param index
	 * @param originalValue
	 * @param typeClass
	 * @throws JdbcParameterMappingException
	 * @throws IllegalArgumentException
	 */
	public static void setNullSafeValue(PreparedStatement ps, int index, Object originalValue, Class typeClass) 
	throws JdbcParameterMappingException, IllegalArgumentException {
	    if (typeClass == null) throw new IllegalArgumentException("파라미터 값(typeClass 매개변수)은 null이 될 수 없습니다.");
		int jdbcType = StatementCreatorUtils.javaTypeToSqlParameterType(typeClass);
        try {
            // originalValue may be null here; it is bound as a null of jdbcType.
            StatementCreatorUtils.setParameterValue(ps, index, jdbcType, originalValue);
        } catch (SQLException e) {
            // The SQLException is wrapped in an unchecked DataAccessException subtype and kept as
            // the cause.
            throw new JdbcParameterMappingException("PreparedStatement에 Parameter value 설정 중 예외가 발생했습니다.", e);
        }		
	}
}
