// Plain stand-in, written for this project: the code doesn't name where the agent's batches are
// sent, so they are kept here instead, in memory and appended one JSON line each to the file
// playdata_outbox.log in the app's files directory.
package com.galriren;

import android.content.Context;

import com.galriren.common.AgentLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public final class ReportOutbox {
	/** Every batch handed on in this process, oldest first. */
	public static final List<String> batches = Collections.synchronizedList(new ArrayList<String>());

	static boolean send(Context context, JSONObject batch) {
		String line = batch.toString();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(context.getFilesDir(), "playdata_outbox.log"), true);
			out.write((line + "\n").getBytes("UTF-8"));
			batches.add(line);
			return true;
		} catch (IOException e) {
			AgentLog.error("PlayDataAgent", "batch not kept.", e);
			return false;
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
}
