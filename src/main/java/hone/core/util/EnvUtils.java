/*
 * Reads a key from a Properties bean fetched by group name, throwing HoneException when
 * ApplicationContextHolder returns no such bean.
 */
package hone.core.util;

import hone.core.HoneException;

import java.util.Properties;

public abstract class EnvUtils {

	public static String getProperty(String propGroup, String propKey) {
		final Object propBean = ApplicationContextHolder.getBean(propGroup);
		if(propBean == null) {
			throw new HoneException("Failed to find a Properties[" + propGroup + "] Set. Check Configuration");
		}

		return ((Properties) propBean).getProperty(propKey);
	}
}
