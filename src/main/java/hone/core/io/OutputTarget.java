/*
 * Output counterpart of InputSource: wraps a given OutputStream or opens one on a File or path
 * name, turning open failures into HoneException.
 */
package hone.core.io;

import hone.core.HoneException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * 输出流目标
 * 
 */
public class OutputTarget {
    private OutputStream stream = null;

    public OutputTarget(OutputStream outputStream) {
        this.stream = outputStream;
    }

    public OutputTarget(File file) {
        try {
            // FileOutputStream creates the file, or truncates an existing one, as soon as it is
            // constructed.
            this.stream = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            throw new HoneException("Cannot Open File Stream [" + file + "]", e);
        }
    }

    public OutputTarget(String filename) {
        try {
            this.stream = new FileOutputStream(new File(filename));
        } catch (FileNotFoundException e) {
            throw new HoneException("Cannot Open File [" + filename + "]", e);
        }
    }

    public OutputStream getOutputStream() {
        return stream;
    }

    public void close() {
        if (stream != null) {
            try {
                // Unlike InputSource.close, a close failure is rethrown as HoneException rather
                // than ignored.
                stream.close();
            } catch (Exception ex) {
                throw new HoneException("Cannot Close File Stream", ex);
            }
        }
    }
}
