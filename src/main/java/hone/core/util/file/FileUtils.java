/*
 * Static helpers for writing and opening files, for converting between slash, backslash and dot
 * separated paths, and for resolving absolute paths. They also read a file in fixed-size blocks
 * addressed by block index.
 */
package hone.core.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;

public class FileUtils {

	public static void write(String filename, String content) {
		FileWriter writer = null;

		try {
			writer = new FileWriter(filename);
			writer.write(content);
		}
		catch(IOException e) {
			throw new RuntimeException(e);
		}
		finally {
			if(writer != null) {
				try {
					writer.close();
				}
				catch(IOException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}

	/**
	 * Returns null when the file cannot be opened, instead of throwing; the caller must close the
	 * stream it gets.
	 */
	public static FileInputStream getInputStream(String filename) {
		try {
			return new FileInputStream(filename);
		}
		catch(FileNotFoundException e) {
			return null;
		}
	}

	public static FileInputStream getInputStream(File file) {
		try {
			return new FileInputStream(file);
		}
		catch(FileNotFoundException e) {
			return null;
		}
	}

	public static boolean deleteFile(String filename) {
		File file = new File(filename);

		return file.delete();
	}

	public static final String toDot(String seperatedString) {
		// Turns every slash, backslash and platform separator into a dot, so a/b\c.txt becomes
		// a.b.c.txt.
		return seperatedString.replaceAll("/", ".").replaceAll("\\\\", ".").replaceAll("\\"+File.separator, ".");
	}

	/**
	 * Get the file's name w/o extention
	 *
	 * @param path
	 * @return
	 */
	public static final String getFilenameWithoutExtention(String path) {
		if(path == null) {
			return null;
		}

		// Cuts at the last dot, so a.tar.gz gives a.tar, and a name without a dot is returned
		// unchanged.
		int mid = path.lastIndexOf( "." );

		return (mid > -1)? path.substring(0,mid):path;
	}

	public static final String toSeparator(String separatedString) {
		return separatedString.replaceAll("\\.", "\\"+File.separator);
	}

	/**
	 * 파일의 qualified name을 리턴한다.
	 *
	 * @param file
	 * @param removeablePath qualified name을 생성하기 위해 제거할 수 있는 root path
	 * @return
	 */
	public static String getQualifiedName(File file, String removeablePath) {
		String fullpath = file.getPath();
		String filePathDoted = toDot(fullpath).toLowerCase();

		// The search runs on the lowercased dotted path, so removeablePath must be given lowercase
		// and dot-separated; the offsets found are then applied to the original path.
		int keyStartIndex = filePathDoted.indexOf(removeablePath);
		String qualifiedName = toDot(fullpath.substring(keyStartIndex+removeablePath.length()+1, fullpath.length()-file.getName().length()));
		String filename = getFilenameWithoutExtention(file.getName());

		if(qualifiedName.length() == 0) {
			qualifiedName = filename;
		}
		else {
			qualifiedName = qualifiedName + filename;
		}

		return qualifiedName;
	}

	public static File getTempDirectory() {
		return new File(System.getProperty("java.io.tmpdir"));
	}

	public static String toAbsolutePath(String filePath) throws IOException {
		return toAbsolutePath(null, filePath);
	}

	/**
	 * 상대 경로를 절대 경로로 바꾼다.
	 *
	 * @param basePath filePath가 상대경로 일 경우
	 * @param filePath
	 * @return 절대 경로
	 * @throws IOException
	 */
	public static String toAbsolutePath(String basePath, String filePath) throws IOException {
		File oFile = new File(filePath);

		if(oFile.isAbsolute()) {
			// Absolute paths are returned as given, without canonicalization; only relative ones
			// are resolved against basePath or user.dir.
			return filePath;
		}
		if(basePath == null) {
			basePath = System.getProperty("user.dir");
		}

		File nFile = new File(basePath, filePath);

		return nFile.getCanonicalPath();
	}

	public static byte[] readFileAtPosition(String filename, int index, int len) throws Exception {
		File file = new File(filename);

		if(!file.exists()) {
			throw new FileNotFoundException(filename);
		}

		RandomAccessFile raf = new RandomAccessFile(filename, "r");
		byte[] result = null;

		try {
			byte[] buffer = new byte[len];
			try {
				// The offset is the block index times len, computed as long so large offsets do
				// not overflow int; index 2 with len 100 starts at byte 200.
				raf.seek((long) index * len);
			}
			catch(IOException e) {
				throw e;
			}

			int read = raf.read(buffer, 0, len);

			// Null means the offset is at or past the end of the file; a shorter read is copied
			// into an array of exactly the bytes read.
			if(read == -1) return null;
			else if(buffer.length != read) {
				result = new byte[read];
				System.arraycopy(buffer, 0, result, 0, read);
			}
			else result = buffer;
		}
		finally {
			if(raf != null)
				raf.close();
		}

		return result;
	}

	/**
	 * File 의 index 를 가져온다.
	 *
	 * @param filename
	 * @param length
	 * @return index
	 * @throws FileNotFoundException
	 */
	public static int getLastIndexOfFile(String filename, int length) throws FileNotFoundException {
		File file = new File(filename);

		if(!file.exists()) {
			throw new FileNotFoundException(filename);
		}

		long totalLength = file.length();

		if (totalLength == 0) {
			return 0;
		}
		else {
			// This is the index of the last block readFileAtPosition can return: a 250-byte file
			// with length 100 gives 249 / 100 = 2, and an empty file gives 0.
			return (int) ((totalLength - 1) / length);
		}
	}
}
