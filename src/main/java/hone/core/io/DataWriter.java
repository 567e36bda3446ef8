/*
 * Row sink taking records as arrays of column values.
 */
package hone.core.io;

/**
 * 数据Writer
 * 
 */
public interface DataWriter {
    void write(Object[] row);

    void close();
}
