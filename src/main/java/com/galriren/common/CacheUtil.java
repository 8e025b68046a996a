package com.galriren.common;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The file of messages not yet reported, by event type, in the app's files directory.
 */
public final class CacheUtil {

	private static File file(Context context) {
		return new File(context.getFilesDir(), "playdata_cache_" + context.getPackageName());
	}

	/** The cached messages, or null when there are none or the file can't be read. */
	public static synchronized JSONObject read(Context context) {
		File f = file(context);
		if (!f.exists())
			return null;
		InputStream in = null;
		try {
			in = new FileInputStream(f);
			byte[] data = new byte[(int) f.length()];
			int off = 0;
			int n;
			while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) {
				off += n;
			}
			String text = new String(data, 0, off, "UTF-8");
			return text.length() == 0 ? null : new JSONObject(text);
		} catch (IOException e) {
			AgentLog.error("PlayDataAgent", "cache not readable.", e);
		} catch (JSONException e) {
			AgentLog.error("PlayDataAgent", "cache damaged, dropped.", e);
			f.delete();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
		return null;
	}

	public static synchronized void save(Context context, JSONObject messages) {
		if (messages == null || messages.length() == 0) {
			clear(context);
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file(context));
			out.write(messages.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			AgentLog.error("PlayDataAgent", "cache not written.", e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					// nothing more to do
				}
			}
		}
	}

	public static synchronized void clear(Context context) {
		file(context).delete();
	}
}
