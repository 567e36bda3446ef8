package hone.core.util;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * 주어진 ApplicationContext 를 보관하여 static 하게 bean 을 찾을 수 있게 한다.
 */
public class ApplicationContextHolder implements ApplicationContextAware {

	private static ApplicationContext applicationContext;

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		ApplicationContextHolder.applicationContext = applicationContext;
	}

	/**
	 * @param beanName bean 이름
	 * @return bean, 없으면 null
	 */
	public static Object getBean(String beanName) {
		if (applicationContext == null || !applicationContext.containsBean(beanName)) {
			return null;
		}
		return applicationContext.getBean(beanName);
	}
}
