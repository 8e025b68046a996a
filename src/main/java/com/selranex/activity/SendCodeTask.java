/*
 * Handles the reply to a verification code request on the phone screen, showing the progress
 * dialog while it runs.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class SendCodeTask extends TaskListenerAdapter {
	final PhoneActivity activity;
	private final String phone;
	/**
	 * Chooses what success does: false moves to step 2, and true restarts the countdown on the
	 * current step.
	 */
	private final boolean isResend;

	SendCodeTask(PhoneActivity phoneactivity, String s, boolean flag) {
		activity = phoneactivity;
		phone = s;
		isResend = flag;
	}
	
	@Override
	public void onStart2(CancellableTask task) {
		super.onStart2(task);
		activity.progressDialog.show();
	}

	@Override
	public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
		super.onFinish(task, result, httpResult);
		
		if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject json = ResponseParser.parseResult(httpResult);
			// A null reply, or one without StatusCode, just returns; by then the dialog is already
			// gone.
			if (json == null || !json.has("StatusCode")) {
				return;
			}
			int statusCode = json.getInt("StatusCode");
			if (statusCode == 0) {
				// phoneNumber is set only on success, so later steps use the number the server
				// accepted.
				activity.phoneNumber = phone;
				if (!isResend) {
					activity.showStep(2);
				} else {
					activity.startCountdown();
				}
			} else if (statusCode == 1) {
				// Codes 1 to 3 each show their own toast. Any other code does nothing.
				activity.showToast("手机号不合法");
			} else if (statusCode == 2) {
				activity.showToast("手机号不存在或发送短信失败");
			} else if (statusCode == 3) {
				activity.showToast("该手机号已被注册");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
