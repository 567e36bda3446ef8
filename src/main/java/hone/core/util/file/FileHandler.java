/*
 * Callback that receives one File and returns a boolean to its caller.
 */
package hone.core.util.file;

import java.io.File;

public interface FileHandler {

	boolean handle(File file);
}
