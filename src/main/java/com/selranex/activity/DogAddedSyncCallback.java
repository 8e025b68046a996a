/*
 * Handles the result of syncing user-added cameras for the added-cameras screen. While the task
 * runs it shows progress. On a reply it replaces the locally stored user-added cameras with the
 * server's list, reloads zones, reapplies user data and centers the map on the last camera.
 */
package com.selranex.activity;

import android.view.View;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.SpeedCamera;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class DogAddedSyncCallback implements TaskListener {

	final DogAddedActivity activity;

	DogAddedSyncCallback(DogAddedActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onStart2(CancellableTask task) {
		if (!activity.isFinishing()) {
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.showToast("正在同步…");
		}
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult result,
			HttpResult httpResult) {
		// Results are dropped when the activity is finishing or its map is not ready, so no views
		// are touched after teardown.
		if (!activity.isFinishing() && activity.map != null) {
			activity.progressBar.setVisibility(View.GONE);
			JSONObject json = ResponseParser.parseResult(httpResult);
			if (json != null) {
				try {
					if (json.has("AddCameras")) {
						JSONArray elems = json.getJSONArray("AddCameras");
						// Local user-added entries are cleared only when the server returns at
						// least one, so an empty array leaves the cache as is while zones are
						// still reloaded.
						if (elems.length() > 0) {
							// 删除所有自添的
							DogApp.cacheStore.deleteAll();
						}
						for (int i = 0; i < elems.length(); i++) {
							SpeedCamera camera = new SpeedCamera();
							// Entries that fail to parse are skipped. Stored entries are flagged
							// both uploaded and synced, since they came from the server.
							if (camera.parseJson((JSONObject) elems.get(i))) {
								camera.isUpload = 1;// 标记为已上传
								camera.isUploaded = 1;// 标记为已同步
								DogApp.cacheStore.insertDog(camera);
							}
						}
						// 刷新自添
						DogApp.loadZones();
						DogApp.applyUserData();
						activity.centerOnLastDog(DogApp.zones);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public final void onDone() {
	}
}
