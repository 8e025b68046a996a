package com.selranex;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.SpeedCamera;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

/**
 * 识别出的用户电子眼上传结果: 成功时记录 isUpload 为 1.
 */
final class DogUploadCallback extends TaskListenerAdapter {
	final DogService service;
	private final SpeedCamera camera;

	DogUploadCallback(DogService service, SpeedCamera camera) {
		this.service = service;
		this.camera = camera;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult result, HttpResult resp) {
		JSONObject json = ResponseParser.parseResult(resp);
		if (json != null) {
			camera.isUpload = 1;
			DogApp.cacheStore.updateDog(camera);
		}
	}
}
