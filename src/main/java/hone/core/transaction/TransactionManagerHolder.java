/*
 * Keeps a static map from bean name to every PlatformTransactionManager bean in the Spring
 * context, filled when Spring passes the context in. Static callers look a manager up by name or
 * by a configurable default name.
 */
package hone.core.transaction;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.transaction.PlatformTransactionManager;

public class TransactionManagerHolder implements ApplicationContextAware {

	private static Map<String, PlatformTransactionManager> transactionManagers = new HashMap<>();
	private static String defaultTransactionManager = "transactionManager";

	/**
	 * Though this is an instance setter, it changes the static default used by every later
	 * no-argument lookup.
	 */
	public void setDefaultTransactionManager(String defaultTransctionManager) {
		TransactionManagerHolder.defaultTransactionManager = defaultTransctionManager;
	}

	public static PlatformTransactionManager getTransctionManager() {
		return getTransctionManager(defaultTransactionManager);
	}

	/**
	 * Throws IllegalArgumentException on a null name and IllegalStateException when no bean of
	 * that name was registered.
	 */
	public static PlatformTransactionManager getTransctionManager(String transactionManager) {
		if (transactionManager == null) {
			throw new IllegalArgumentException();
		}
		else if (!transactionManagers.containsKey(transactionManager)) {
			throw new IllegalStateException(String.format("%s not found.", transactionManager));
		}
		return transactionManagers.get(transactionManager);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// The new map replaces the field before the previous map is emptied.
		Map<String, PlatformTransactionManager> toBeCleared = transactionManagers;

		transactionManagers = findTransactionManagers(applicationContext);

		if(toBeCleared != null) {
			toBeCleared.clear();
		}
	}

	private Map<String, PlatformTransactionManager> findTransactionManagers(ApplicationContext applicationContext) {
		Map<String, PlatformTransactionManager> transactionManagers = new HashMap<>();

		// A null context leaves no managers registered.
		if (applicationContext == null) {
			return transactionManagers;
		}

		String[] beanNames = applicationContext.getBeanNamesForType(PlatformTransactionManager.class);

		for(String txName : beanNames) {
			PlatformTransactionManager txManager = (PlatformTransactionManager)applicationContext.getBean(txName);

			transactionManagers.put(txName, txManager);
		}

		return transactionManagers;
	}
}
