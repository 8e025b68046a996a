/*
 * Writes an uncaught throwable's stack trace to a log file and then always kills the process; it
 * takes effect only once installed as a thread's uncaught exception handler. Text is appended to a
 * static buffer, the whole buffer is written to a new file, and the buffer is cleared only after
 * the write succeeds.
 */
package com.selranex.util;

import android.text.TextUtils;

import com.galradex.AppPaths;
import com.galradex.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 错误异常处理器
 * 
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * 错误日志输出路径
	 */
	private static final String logPrefix = AppPaths.logDirPath;

	/**
	 * 错误日志内容
	 */
	private static StringBuilder pendingLog = new StringBuilder(2048);

	public CrashHandler() {

	}

	private static String throwableToString(Throwable t) {
		// Returned when printing the trace fails, for example when memory runs out.
		String value = "No Memory, throwable2String failed";
		try {

			StringWriter mStringWriter = new StringWriter();
			PrintWriter mPrintWriter = new PrintWriter(mStringWriter);
			t.printStackTrace(mPrintWriter);
			Logger.d(mStringWriter.toString());
			value = mStringWriter.toString();
		} catch (Throwable e) {

		}

		return value;
	}

	@SuppressWarnings("unused")
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			System.gc();
			String excpStr = CrashHandler.throwableToString(ex);
			String excpName;
			String logfile = "crash.log";

			if (TextUtils.isEmpty(logfile)) {

				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINA);
				String fileTimeStamp = sf.format(new Date());
				excpName = fileTimeStamp;
			} else {
				excpName = logfile;
			}

			// The directory path is joined directly with the millisecond time and the name, e.g.
			// logPrefix + "12345crash.log".
			String errName = logPrefix + System.currentTimeMillis() + excpName;

			// Converts every line break to CRLF.
			String logstr = excpStr.replaceAll("\n", "\r\n");

			try {
				pendingLog.append("\r\n");
				pendingLog.append(logstr);
			} catch (Throwable e) {

			}
			try {

				FileOutputStream fos = new FileOutputStream(new File(errName));
				try {
					fos.write(pendingLog.toString().getBytes());
					fos.flush();
				} finally {
					fos.close();
				}
				// Clear current buffer.
				pendingLog.delete(0, pendingLog.length());
			} catch (Throwable t) {

			}
		} catch (Throwable ex1) {
		} finally {
			// Runs even when any step above throws, so the process always ends.
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}

}
