/*
 * Callback that PushReader.read passes rows to, as object arrays.
 */
package hone.core.io;

/**
 * Handler
 * 
 */
public interface ReadHandler {
    void read(Object[] row);
}
