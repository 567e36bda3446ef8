/*
 * Hands out numeric keys from named counters kept through a SequenceDao, which must be set before
 * any call. When a transaction manager is set, each fetch of a next value runs in its own new
 * transaction, and a counter that does not exist yet is created on the spot. Without a transaction
 * manager the DAO is called directly and a missing counter is not created. The long and string
 * variants all go through getNextValue and only reformat its result.
 */
package hone.core.jdbc.key;

import hone.core.HoneException;
import hone.core.jdbc.key.sequence.Sequence;
import hone.core.jdbc.key.sequence.SequenceDao;

import java.math.BigDecimal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DataAccessException;
import org.springframework.dao.EmptyResultDataAccessException;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;

public class DefaultSequenceKeyGenerator implements KeyGenerator {
    private final Logger logger = LoggerFactory.getLogger(DefaultSequenceKeyGenerator.class);
    /**
     * Optional; null selects the direct, non-transactional path in getNextValue.
     */
    private PlatformTransactionManager transactionManager;
    private SequenceDao sequenceDao;
    
    public void setSequenceDao(SequenceDao sequenceDao) {
        this.sequenceDao = sequenceDao;
    }
    
    public SequenceDao getSequenceDao() {
    	return this.sequenceDao;
    }
    
    public void setTransactionManager(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
    }

    public void createSequence(String sequenceName) {
        createSequence(sequenceName, BigDecimal.ONE);
    }
    
    public void createSequence(String sequenceName, BigDecimal initVal) {
        Sequence sequence = new Sequence();
        sequence.setName(sequenceName);
        sequence.setStartValue(initVal);
        
        sequenceDao.createSequence(sequence);
    }

    
    public BigDecimal getNextValue(String sequenceName) {
        if(transactionManager != null) {
            DefaultTransactionDefinition transDef = new DefaultTransactionDefinition();
            transDef.setName("DefaultSequenceKeyGenerator transaction");
            // REQUIRES_NEW suspends any caller transaction, so the counter change commits at once
            // and is kept even if the caller later rolls back.
            transDef.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRES_NEW);
            
            TransactionStatus status = transactionManager.getTransaction(transDef);
            
            BigDecimal nextValue = null;
            try {
            	try {
            		nextValue = sequenceDao.getNextSequence(sequenceName);
            	} catch(EmptyResultDataAccessException dae) {
            		Sequence sequence = new Sequence();
                    sequence.setName(sequenceName);

                    sequenceDao.createSequence(sequence);
                    nextValue = sequence.getCurrentValue();
            	}
            } catch (DataAccessException dae) {
                transactionManager.rollback(status);
                throw dae;
            } catch (Exception e) {
                transactionManager.rollback(status);
                throw new HoneException("데이터베이스 접근 처리중 예외가 발생했습니다.", e);
            }
            
            // The commit comes only after the increment or the insert succeeded, so the value is
            // returned only once it is committed.
            transactionManager.commit(status);
            return nextValue;
        } else {
        	// Runs in the caller's context, and an unknown name raises the DAO's exception instead
        	// of creating a counter.
        	return sequenceDao.getNextSequence(sequenceName);
        }
    }

    public long getNextLongValue(String sequenceName) {
        BigDecimal seq = getNextValue(sequenceName);
        // -1 stands for a null result from getNextValue.
        return (seq != null) ? seq.longValue() : -1l;
    }
    
    public String getNextStringValue(String sequenceName) {
        BigDecimal seq = getNextValue(sequenceName);
        // toBigInteger drops any fraction, so 42 gives "42" and 7.9 gives "7".
        return (seq != null) ? seq.toBigInteger().toString() : null;
    }
    
    public String getNextStringValue(String sequenceName, String prefix) {
        // A null or empty prefix is ignored; prefix "ORD" with value 42 gives "ORD42".
        if (prefix == null || prefix.length() < 1) return getNextStringValue(sequenceName);
        return prefix + getNextStringValue(sequenceName);
    }
}
