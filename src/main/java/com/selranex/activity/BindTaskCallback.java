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

	private final String nickname;
	private final long sysId;
	private final long socialId;
	private final String token;
	final BindTaskRunnable parent;

	BindTaskCallback(BindTaskRunnable parent, String sourceUid,
			long expireTime, long userId, String accessToken) {
		this.parent = parent;
		this.nickname = sourceUid;
		this.socialId = expireTime;
		this.sysId = userId;
		this.token = accessToken;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult taskResult,
			HttpResult httpResult) {
		super.onFinish(task, taskResult, httpResult);
		JSONObject json = ResponseParser.parseResult(httpResult);
		try {
			if (json == null) {
				parent.owner.activity.showToast("绑定失败");
			} else {
				if (json.has("Prompt")) {
					String prompt = json.getString("Prompt");
					parent.owner.activity.showToast(prompt);
				} else {
					parent.owner.activity.showToast("绑定成功");
					if (UserSettings.getInstance().getNickName() == null) {
						parent.owner.activity.fetchUserInfo();
					}
					UserSettings.getInstance().setWeiboAccessToken(this.nickname);
					UserSettings.getInstance().setWeiboExpiresIn(this.socialId);
					UserSettings.getInstance().setWeiboUserID(this.sysId);
					UserSettings.getInstance().setWeiboUserName(this.token);
					parent.owner.activity.refreshBindings();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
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
