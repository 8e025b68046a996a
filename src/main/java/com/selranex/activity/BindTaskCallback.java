/*
 * Handles the result of binding a Weibo account. It shows a progress dialog when the task starts
 * and a toast when it finishes. On success it stores the Weibo token, expiry, ID and name in
 * UserSettings. BindTaskRunnable creates it, and it reaches AccountActivity through
 * parent.owner.activity.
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

final class BindTaskCallback extends TaskListenerAdapter {

	private final String accessToken;
	private final long userId;
	private final long expiresIn;
	private final String screenName;
	final BindTaskRunnable parent;

	BindTaskCallback(BindTaskRunnable parent, String accessToken,
			long expiresIn, long userId, String screenName) {
		this.parent = parent;
		this.accessToken = accessToken;
		this.expiresIn = expiresIn;
		this.userId = userId;
		this.screenName = screenName;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult taskResult,
			HttpResult httpResult) {
		// The adapter's own onFinish runs first, before this class acts on the response.
		super.onFinish(task, taskResult, httpResult);
		JSONObject json = ResponseParser.parseResult(httpResult);
		try {
			if (json == null) {
				parent.owner.activity.showToast("绑定失败");
			} else {
				// A "Prompt" field means the server refused the bind, and its text is shown to the
				// user as is; the Weibo credentials are not stored.
				if (json.has("Prompt")) {
					String prompt = json.getString("Prompt");
					parent.owner.activity.showToast(prompt);
				} else {
					parent.owner.activity.showToast("绑定成功");
					// The user info is fetched only when no nickname is stored yet, so an existing
					// nickname is not requested again.
					if (UserSettings.getInstance().getNickName() == null) {
						parent.owner.activity.fetchUserInfo();
					}
					UserSettings.getInstance().setWeiboAccessToken(this.accessToken);
					UserSettings.getInstance().setWeiboExpiresIn(this.expiresIn);
					UserSettings.getInstance().setWeiboUserID(this.userId);
					UserSettings.getInstance().setWeiboUserName(this.screenName);
					parent.owner.activity.refreshBindings();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dialog is dismissed on every path, including a null response or a JSONException, but
		// only while the activity is alive and the dialog is showing.
		if ((!parent.owner.activity.isFinishing())
				&& (parent.owner.activity.progressDialog.isShowing())) {
			parent.owner.activity.progressDialog.dismiss();
		}
	}

	@Override
	public void onStart2(CancellableTask task) {
		super.onStart2(task);
		if (!parent.owner.activity.isFinishing()) {
			parent.owner.activity.progressDialog.show();
		}
	}
}
