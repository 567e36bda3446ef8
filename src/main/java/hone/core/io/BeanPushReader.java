package hone.core.io;

/**
 * 推模式 Bean Reader
 * 
 */
public interface BeanPushReader<T> {
    /**
     * The reader drives the iteration and passes each bean to the handler.
     */
    void readBeans(BeanReadHandler<T> handler);
}
