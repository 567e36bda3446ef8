/*
 * Callback that BeanPushReader.readBeans hands each read bean to.
 */
package hone.core.io;

/**
 * Handler
 * 
 */
public interface BeanReadHandler<T> {
    void readBean(T bean);
}
