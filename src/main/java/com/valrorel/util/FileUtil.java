/*
 * File-system helpers that write bytes to a path, read a file as UTF-8 text, copy, move and delete
 * recursively. moveFile tries a rename first and falls back to copyFile, then checks the copy's
 * length before removing the source. Failures are reported through null or false results or
 * through logging rather than thrown.
 */
package com.valrorel.util;

import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public final class FileUtil {
	private static String TAG = "FileUtil";
	/**
	 * Returns the File on success and null on any exception. The stream is closed in finally
	 * either way, and closing flushes the buffered bytes.
	 */
	public static File writeBytes(byte[] bytes, String path) {
		BufferedOutputStream bos = null;
		File file;
		try {
			file = new File(path);
			FileOutputStream fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(bytes);
		} catch (Exception e) {
			file = null;
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
		return file;
	}
	public static String readText(File file) {
		FileInputStream fis = null;
		String res = null;
		byte[] buffer;
		try {
			fis = new FileInputStream(file);
			// The buffer is sized from available() and filled by one read call. An open or read
			// failure returns null.
			int length = fis.available();
			buffer = new byte[length];
			fis.read(buffer);
		} catch (FileNotFoundException e) {
			return res;
		} catch (IOException e) {
			return res;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		res = EncodingUtils.getString(buffer, "UTF-8");
		return res;
	}
	public static void copyFile(String fromFile, String toFile) {
		try {
			File file = new File(toFile);
			// Copying a file onto itself returns here, before the delete below could remove the
			// only copy.
			if (new File(fromFile).getCanonicalFile().equals(file.getCanonicalFile())) return;
			// The destination is removed before the source is checked, so a missing source still
			// leaves the destination deleted.
			if (file.exists()) file.delete();
			if (!new File(fromFile).exists()) return;
			Log.i(TAG, "复制文件：" + fromFile + "->" + toFile);
			InputStream fosfrom = new FileInputStream(fromFile);
			FileOutputStream fosto = new FileOutputStream(toFile);
			byte bt[] = new byte[1444];
			int c;
			while ((c = fosfrom.read(bt)) != -1) {
				fosto.write(bt, 0, c);
			}
			fosfrom.close();
			fosto.close();
			Log.i(TAG, "复制完成");
		} catch (Exception e) {
			Log.e(TAG, "复制单个文件操作出错");
			e.printStackTrace();
		}
	}
	/**
	 * Moves a file: renamed where possible, else copied and the source deleted.
	 */
	public static void moveFile(String fromFile, String toFile) {
		File from = new File(fromFile);
		File to = new File(toFile);
		// Parent directories are created first, so both the rename and the copy fallback have a
		// target directory.
		if (to.getParentFile() != null && !to.getParentFile().exists()) {
			to.getParentFile().mkdirs();
		}
		if (!from.renameTo(to)) {
			copyFile(fromFile, toFile);
			// The source is deleted only when the copy exists and matches it in length. A failed
			// or partial copy leaves the source in place.
			if (to.exists() && to.length() == from.length()) {
				from.delete();
			}
		}
	}
	/**
	 * Returns true for a path that does not exist. Children are deleted depth-first, the walk
	 * stops at the first failure by returning false, and the directory itself is deleted last.
	 */
	public static boolean deleteRecursively(String path) {
		File f = new File(path);
		if (!f.exists()) {
			return true;
		}
		if (f.isDirectory()) {
			String children[] = f.list();
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					// list() gives bare names, so resolve them against the directory
					if (!deleteRecursively(new File(f, children[i]).getPath())) {
						return false;
					}
				}
			}
		}
		return f.delete();
	}
}
