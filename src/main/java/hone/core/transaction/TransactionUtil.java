/*
 * Runs a callback in a fresh transaction on the default manager from TransactionManagerHolder,
 * suspending any current transaction, and returns the callback's result.
 */
package hone.core.transaction;

import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;

public class TransactionUtil {

	public static <T> T executeInNewTransaction(TransactionCallback<T> action) {
		TransactionTemplate tt = new TransactionTemplate(TransactionManagerHolder.getTransctionManager());

		tt.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
		tt.setName("REQUIRES_NEW_TRANSACTION");

		return tt.execute(action);
	}
}
