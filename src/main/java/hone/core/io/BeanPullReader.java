package hone.core.io;

/**
 * 拉模式 Bean Reader
 * 
 */
public interface BeanPullReader<T> {
    /**
     * The caller drives the pace, asking for one bean per call.
     */
    T read();
}
