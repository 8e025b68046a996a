/*
 * Task listener for an account-binding request. When the task starts it shows the activity's
 * progress dialog. When it finishes it parses the HTTP result and reports a server prompt, success
 * or failure by toast. On success it saves the Tencent token, expiry, openid and nickname held in
 * its fields into UserSettings and then refreshes the bindings shown. The activity is reached
 * through owner.owner, and both callbacks skip dialog work once the activity is finishing.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class BindCallback extends TaskListenerAdapter {
	private final String accessToken;
	private final long expiresIn;
	private final String openId;
	private final String nickname;
	final BindAccountRunnable owner;

	BindCallback(BindAccountRunnable owner, String accessToken, long expiresIn,
			String openId, String nickname) {
		this.owner = owner;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.openId = openId;
		this.nickname = nickname;
	}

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
		JSONObject jsonObj = ResponseParser.parseResult(httpResult);
		try {
			if (jsonObj != null) {
				// When the response carries a Prompt, only its text is shown; no credentials are
				// saved and the bindings are not refreshed.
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
							accessToken);
					UserSettings.getInstance().setTencentExpiresIn(
							expiresIn);
					UserSettings.getInstance().setTencentOpenid(
							openId);
					UserSettings.getInstance().setTencentUserName(nickname);
					owner.owner.activity.refreshBindings();
				}
			} else {
				// A null parse result counts as a failed bind.
				owner.owner.activity.showToast("绑定失败");
			}
		} catch (JSONException e) {
			// A JSONException is only logged; the progress dialog is still dismissed below.
			e.printStackTrace();
		}
		if (owner.owner.activity.isFinishing()) {
			return;
		}
		if (owner.owner.activity.progressDialog.isShowing()) {
			owner.owner.activity.progressDialog.dismiss();
		}
	}
}
