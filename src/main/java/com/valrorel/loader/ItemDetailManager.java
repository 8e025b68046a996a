/*
 * Delivers detail-request results to registered listeners. onFinish parses the unwrapped response
 * into a ModuleData and reports onProgress(0, data), or onProgress(2) when the response is null or
 * fromJson returns false. Listeners are found in pendingCallbacks by task; the map is only read
 * and cleared here, so a task with no entry gets no callbacks.
 */
package com.valrorel.loader;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.valrorel.domain.ModuleData;
import com.valrorel.request.HttpRequestTask;
import com.valrorel.request.RequestListener;
import com.valrorel.response.ResponseParser;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class ItemDetailManager implements TaskListener {

	private static ItemDetailManager instance = null;

	public static ItemDetailManager getInstance() {
		if (instance == null) {
			instance = new ItemDetailManager();
		}
		return instance;
	}

	/**
	 * Package-visible and keyed by task; an entry must exist before the task starts for onStart2
	 * to reach its listener.
	 */
	Map<HttpRequestTask, RequestListener> pendingCallbacks = new HashMap<HttpRequestTask, RequestListener>();

	public ItemDetailManager() {
	};

	@Override
	public void onStart2(CancellableTask cancellableTask) {
		RequestListener callback = this.pendingCallbacks.get(cancellableTask);
		if (callback != null) {
			callback.onStart();
		}

	}

	@Override
	public void onDone() {

	}

	@Override
	public void onFinish(CancellableTask task, TaskResult taskResult, HttpResult httpResult) {
		RequestListener callback = pendingCallbacks.get(task);

		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null) {
			ModuleData data = new ModuleData();
			if (data.fromJson(json)) {
				if (callback != null) {
					callback.onProgress(0, data);
				}
			} else {
				if (callback != null) {
					callback.onProgress(2);
				}
			}
		} else {
			if (callback != null) {
				callback.onProgress(2);
			}
		}
		// Removed after either outcome, so the map holds only tasks still running.
		pendingCallbacks.remove(task);
	}

}
