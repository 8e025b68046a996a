/*
 * Handles the reply to a verification code check, showing the phone screen's progress dialog while
 * it runs.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class VerifyCodeTask extends TaskListenerAdapter {
	final PhoneActivity activity;

	VerifyCodeTask(PhoneActivity phoneactivity) {
		activity = phoneactivity;
	}
	
	@Override
	public void onStart2(CancellableTask task) {
		super.onStart2(task);
		activity.progressDialog.show();
	}

	@Override
	public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
		super.onFinish(task, result, httpResult);
		
		// Dismissed only while the screen is still open and the dialog is showing.
		if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject json = ResponseParser.parseResult(httpResult);
			// A missing reply or StatusCode ends quietly and leaves the step unchanged.
			if (json == null || !json.has("StatusCode")) {
				return;
			}
			int statusCode = json.getInt("StatusCode");
			// 0 moves to step 3. 1 means the code has expired and 2 means it was wrong. Other
			// codes are ignored.
			if (statusCode == 0) {
				activity.showStep(3);
			} else if (statusCode == 1) {
				activity.showToast("校验码时间已过期");
			} else if (statusCode == 2) {
				activity.showToast("校验码输入错误");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
