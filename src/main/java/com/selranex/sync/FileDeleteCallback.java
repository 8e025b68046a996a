/*
 * Deletes a local track file once its upload reply parses as a JSON object. A failed or unparsable
 * reply keeps the file in the record directory, so a later uploadTracks call lists it again.
 */
package com.selranex.sync;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

import java.io.File;

final class FileDeleteCallback extends TaskListenerAdapter {

	final SyncManager manager;

	private final File file;

	FileDeleteCallback(SyncManager manager, File file) {
		this.manager = manager;
		this.file = file;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult resultCode,
			HttpResult httpResult) {
		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null)
			file.delete();
	}
}
