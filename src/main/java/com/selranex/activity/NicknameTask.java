/*
 * Shows the modify screen's progress dialog while the nickname upload runs, then applies the
 * server's reply.
 */
package com.selranex.activity;

import com.selranex.http.ResponseParser;
import com.selranex.http.HttpResult;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class NicknameTask extends TaskListenerAdapter {
	/**
	 * Holds the submitting listener. Its own activity field reaches the modify screen.
	 */
	final NicknameSubmitListener activity;
	private final String nickname;
	
	NicknameTask(NicknameSubmitListener nicknamesubmitlistener, String strNickname) {
		activity = nicknamesubmitlistener;
		// Kept so the name can be saved once the server accepts it.
		nickname = strNickname;
	}
	
	@Override
	public void onStart2(CancellableTask task) {
		super.onStart2(task);
		activity.activity.progressDialog.show();
	}
	
	@Override
	public void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
		super.onFinish(task, result, httpResult);
		
		// The dialog is dismissed only if the screen is not finishing and the dialog is still
		// showing.
		if (!activity.activity.isFinishing() && activity.activity.progressDialog.isShowing()) {
			activity.activity.progressDialog.dismiss();
		}
		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null) {
			try {
				// A NickNameFailReason in the reply is shown as is and nothing is saved. Otherwise
				// the nickname is stored in user settings and the screen closes. A null reply or a
				// JSON error does neither, so the screen stays open.
				if (json.has("NickNameFailReason")) {
					String reason = json.getString("NickNameFailReason");
					activity.activity.showToast(reason);
				} else {
					UserSettings.getInstance().setNickName(nickname);
					activity.activity.showToast("修改成功");
					activity.activity.finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
