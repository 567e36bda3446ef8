/*
 * Contract for anything holding a resource that close releases.
 */
package hone.core.io;

/**
 * 流
 * 
 */
public interface Stream {
    void close();
}
