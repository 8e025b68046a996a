package com.galradex.util;

import java.io.File;

public final class StorageUtil {

	private StorageUtil() {
	}

	/**
	 * Total bytes of the files under path, sub-directories included; 0 for a missing path.
	 */
	public static long getDirectorySize(String path) {
		return sizeOf(new File(path));
	}

	private static long sizeOf(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += sizeOf(f);
			}
		}
		return size;
	}
}
