package hone.core.io;

/**
 * Bean Writer
 * 
 */
public interface BeanWriter<T> {
    /**
     * Writes one bean per call. No close is declared here.
     */
    void write(T bean);
}
