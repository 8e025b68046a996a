/*
 * Handles the result of a request to unbind a social account on the account screen. A progress
 * dialog shows while the request runs. On a parsed reply, a server Prompt is shown as-is;
 * otherwise the stored credentials for the given binding type are cleared, the bindings view is
 * refreshed and success is shown. The dialog is then dismissed unless the activity is finishing.
 */
package com.selranex.activity;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class UnbindCallback extends TaskListenerAdapter {

	final AccountActivity activity;

	/**
	 * Binding type code from the caller: 2 and 3 each name a social login whose stored credentials
	 * are cleared, while other values clear nothing but still report success.
	 */
	private final int unbindType;

	UnbindCallback(AccountActivity activity, int unbindType) {
		this.activity = activity;
		this.unbindType = unbindType;
	}

	@Override
	public final void onStart2(CancellableTask task) {
		super.onStart2(task);
		if (!activity.isFinishing()) {
			activity.progressDialog.show();
		}
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult result,
			HttpResult httpResult) {
		super.onFinish(task, result, httpResult);
		try {
			JSONObject json = ResponseParser.parseResult(httpResult);
			if (json != null) {
				// A Prompt field is shown as a toast instead of any local clearing.
				if (json.has("Prompt")) {
					String msg = json.getString("Prompt");
					activity.showToast(msg);
				} else {
					if (unbindType == 2) {
						// QQ
						DogApp.mTencent.logout(activity);
						UserSettings.getInstance().setTencentAccessToken(null);
						UserSettings.getInstance().setTencentExpiresIn(0L);
						UserSettings.getInstance().setTencentOpenid(null);
						UserSettings.getInstance().setTencentUserName(null);
						activity.refreshBindings();
					} else if (unbindType == 3) {
						// 微博
						SocialOAuthActivity.revokeWeibo(UserSettings.getInstance().getWeiboAccessToken(),
								new WeiboEmptyListener(activity));
						UserSettings.getInstance().setWeiboAccessToken(null);
						UserSettings.getInstance().setWeiboExpiresIn(0L);
						UserSettings.getInstance().setWeiboUserID(0L);
						UserSettings.getInstance().setWeiboUserName(null);
						activity.refreshBindings();
					}
					activity.showToast("解除绑定成功");
				}
			} else {
				// A null parse result counts as failure, and nothing is cleared.
				activity.showToast("解除绑定失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A JSONException is caught above, so the dialog is still dismissed in that case.
		if (!activity.isFinishing()) {
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
		}
	}
}
