package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listener for the account-bind request. The four values are saved to UserSettings only when the
 * response carries no "Prompt".
 */
final class BindCallback extends TaskListenerAdapter {
	private final String bindKey;
	private final long bindTime;
	private final String bindName;
	private final String bindToken;
	final BindAccountRunnable owner;

	BindCallback(BindAccountRunnable owner, String bindKey, long bindTime,
			String bindName, String bindToken) {
		this.owner = owner;
		this.bindKey = bindKey;
		this.bindTime = bindTime;
		this.bindName = bindName;
		this.bindToken = bindToken;
	}

	/**
	 * Shows the progress dialog unless the activity is already finishing.
	 */
	@Override
	public void onStart2(CancellableTask task) {
		super.onStart2(task);
		if (owner.owner.activity.isFinishing()) {
			return;
		}
		owner.owner.activity.progressDialog.show();
	}

	@Override
	public void onFinish(CancellableTask task, TaskResult taskResult,
			HttpResult httpResult) {
		super.onFinish(task, taskResult, httpResult);
		// A null result means the response could not be parsed, and the bind is reported as
		// failed.
		JSONObject jsonObj = ResponseParser.parseResult(httpResult);
		try {
			if (jsonObj != null) {
				// A "Prompt" field carries the server's message and counts as not bound, so
				// nothing is saved.
				if (jsonObj.has("Prompt")) {
					String prompt = jsonObj
							.getString("Prompt");
					owner.owner.activity.showToast(prompt);
				} else {
					owner.owner.activity.showToast("绑定成功");
					// Checked before the credentials below are saved, so fetchUserInfo runs only
					// when no account was bound yet.
					if (UserSettings.getInstance().getNickName() == null) {
						owner.owner.activity.fetchUserInfo();
					}
					UserSettings.getInstance().setTencentAccessToken(
							bindKey);
					UserSettings.getInstance().setTencentExpiresIn(
							bindTime);
					UserSettings.getInstance().setTencentOpenid(
							bindName);
					UserSettings.getInstance().setTencentUserName(bindToken);
					owner.owner.activity.refreshBindings();
				}
			} else {
				owner.owner.activity.showToast("绑定失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The toasts above are shown even when finishing; the dialog is dismissed only if the
		// activity is still alive.
		if (owner.owner.activity.isFinishing()) {
			return;
		}
		if (owner.owner.activity.progressDialog.isShowing()) {
			owner.owner.activity.progressDialog.dismiss();
		}
	}
}
