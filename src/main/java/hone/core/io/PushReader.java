/*
 * Push-style row reader that hands rows to a ReadHandler.
 */
package hone.core.io;

public interface PushReader {
    void read(ReadHandler handler);
}
