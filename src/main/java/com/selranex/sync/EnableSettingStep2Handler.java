/*
 * Second step of the chain started by EnableSettingStep1Handler: a successful reply sets the same
 * upload-user-info flag, and SyncManager.onEnableSettingDone is always called, so the owner learns
 * the chain ended even if both steps failed.
 */
package com.selranex.sync;

import com.selranex.settings.UserSettings;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONObject;

@SuppressWarnings("unused")
final class EnableSettingStep2Handler extends TaskListenerAdapter {
	
	/**拥有者*/
	final SyncManager owner;
	EnableSettingStep2Handler(final SyncManager mgr){
		this.owner = mgr;
	}

	@Override
	public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
		final JSONObject json = ResponseParser.parseResult(resp); 
		if (json != null) { // 服务器返回如期的成功
			UserSettings.getInstance().setUploadUserInfo(true);
		}
		SyncManager.onEnableSettingDone(owner);
	}

}
