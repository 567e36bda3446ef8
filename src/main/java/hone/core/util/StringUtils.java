package hone.core.util;

/**
 * 문자열 유틸리티. Spring 의 {@link org.springframework.util.StringUtils} 를 확장한다.
 */
public abstract class StringUtils extends org.springframework.util.StringUtils {

	/**
	 * camelCase 이름을 snake_case 로 바꾼다. 예: "regDate" 는 "reg_date".
	 * 
	 * @param camelCase camelCase 이름
	 * @return snake_case 이름 (null 이면 null)
	 */
	public static String convertUnderScore(String camelCase) {
		if (camelCase == null) {
			return null;
		}

		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < camelCase.length(); i++) {
			char c = camelCase.charAt(i);
			if (Character.isUpperCase(c) && i > 0) {
				buffer.append('_');
			}
			buffer.append(Character.toLowerCase(c));
		}
		return buffer.toString();
	}

	/**
	 * 문자열의 왼쪽을 지정된 문자로 채운다. 예: ("a", 2, '0') 은 "0a".
	 * 
	 * @param str 문자열
	 * @param length 채운 후의 길이
	 * @param padChar 채울 문자
	 * @return 채워진 문자열
	 */
	public static String leftPadding(String str, int length, char padChar) {
		StringBuilder buffer = new StringBuilder();
		for (int i = str.length(); i < length; i++) {
			buffer.append(padChar);
		}
		return buffer.append(str).toString();
	}
}
