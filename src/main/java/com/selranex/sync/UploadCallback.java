/*
 * Sets a reported camera's uploaded flag to 1 and writes it back to the camera list store once the
 * server reply parses as a JSON object. A failed or unparsable reply leaves the flag unchanged.
 */
package com.selranex.sync;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.GridDog;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

final class UploadCallback extends TaskListenerAdapter {

	final SyncManager manager;

	private final GridDog camera;

	UploadCallback(SyncManager manager, GridDog camera) {
		this.manager = manager;
		this.camera = camera;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult resultCode,
			HttpResult httpResult) {
		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null) {
			camera.isUploaded = 1;
			DogApp.dogListStore.updateGrid(camera);
		}
	}
}
