/*
 * Builds an MBean object name from the class's simple name, e.g. ctx@bean:name=Foo, or
 * bean:name=Foo when contextName is null.
 */
package hone.core.jmx;

public class JmxUtils {
	public static String getObjectName(String contextName,Class<?> mbeanClass) {
		
		String serviceName;
		if (contextName != null) {
			serviceName = String.format("%s@bean:name=%s", contextName,mbeanClass.getSimpleName());
		} else {
			serviceName = String.format("bean:name=%s",mbeanClass.getSimpleName());
		}
		return serviceName;
	}
}
