/*
 * Handles the registration request from the phone screen. It shows a progress dialog at the start;
 * on finish it dismisses the dialog and, when the reply carries SysID, saves the account and
 * closes with RESULT_OK.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Intent;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends TaskListenerAdapter {
	
	final PhoneActivity activity;

	RegisterTask(PhoneActivity phoneactivity) {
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
		
		if (!activity.isFinishing() && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		try {
			JSONObject json = ResponseParser.parseResult(httpResult);
			if (json != null) {
				// The phone number and validateCode, which holds the password the user typed, are
				// saved along with the system id.
				if (json.has("SysID")) {
					String sysId = json.getString("SysID");
					UserSettings.getInstance().setSystemID(sysId);
					UserSettings.getInstance().setPhoneNum(activity.phoneNumber);
					UserSettings.getInstance().setPhonePassword(activity.validateCode);
					activity.showToast("注册成功");
					// Analytics event 118 marks success and 119 marks a reply without SysID. A
					// null reply logs neither and leaves the screen open.
					MobclickAgent.onEvent(activity, "118");
					Intent intent = new Intent();
					// The result intent carries no extras.
					activity.setResult(Activity.RESULT_OK, intent);
					activity.finish();
				} else {
					MobclickAgent.onEvent(activity, "119");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
