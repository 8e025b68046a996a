package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

/**
 * Reply to a changed direction (or, as LocationUpdateCallback, location) of the selected camera:
 * on success the camera is saved as uploaded and the markers are redrawn.
 */
class DirectionUpdateCallback extends TaskListenerAdapter {
	final DogAddedActivity activity;
	private final String subject;

	DirectionUpdateCallback(DogAddedActivity activity) {
		this(activity, "方向");
	}

	DirectionUpdateCallback(DogAddedActivity activity, String subject) {
		this.activity = activity;
		this.subject = subject;
	}

	@Override
	public final void onStart2(CancellableTask task) {
		if (!activity.isFinishing()) {
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
		if (activity.isFinishing()) {
			return;
		}
		activity.progressBar.setVisibility(View.GONE);
		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null && activity.selectedDog != null) {
			// The server holds the camera as changed: the list's copy, loaded before its first
			// upload was confirmed, must not be sent as new again.
			activity.selectedDog.isUpload = 1;
			activity.selectedDog.isUploaded = 1;
			DogApp.cacheStore.updateDog(activity.selectedDog);
			activity.drawMarkers();
			activity.showToast(subject + "已修改");
		} else {
			activity.showToast(subject + "修改失败");
		}
	}
}
