/*
 * Wraps an InputStream, either given directly or opened from a File or path name.
 * FileNotFoundException is turned into an unchecked HoneException, so callers need no checked
 * handling. The caller ends the stream's use by calling close, which swallows any error.
 */
package hone.core.io;

import hone.core.HoneException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 输入流来源
 * 
 */
public class InputSource {
    private InputStream stream = null;

    /**
     * Constructor
     * 
     * @param inputStream
     */
    public InputSource(InputStream inputStream) {
        this.stream = inputStream;
    }

    /**
     * Constructor
     * 
     * @param file
     */
    public InputSource(File file) {
        try {
            // The file is opened at once, so a missing or unreadable file fails at construction,
            // not on first read.
            this.stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new HoneException("Cannot Open File Stream [" + file + "]", e);
        }
    }

    /**
     * Constructor
     * 
     * @param filename
     */
    public InputSource(String filename) {
        try {
            this.stream = new FileInputStream(new File(filename));
        } catch (FileNotFoundException e) {
            throw new HoneException("Cannot Open File [" + filename + "]", e);
        }
    }

    /**
     * 获取InputStream
     * 
     * @return InputStream
     */
    public InputStream getInputStream() {
        return stream;
    }

    /**
     * Close
     */
    public void close() {
        // A stream passed in by the caller is closed here too, even though this class did not open
        // it.
        if (stream != null) {
            try {
                stream.close();
            } catch (Exception ex) {
                // ignore
            }
        }
    }
}
