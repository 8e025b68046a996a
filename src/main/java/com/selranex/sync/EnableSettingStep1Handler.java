/*
 * First step of a two-step chain: a successful reply sets the upload-user-info flag, and
 * SyncManager.runEnableStep2 is called whether or not this step succeeded, so step 2 always
 * follows.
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
final class EnableSettingStep1Handler extends TaskListenerAdapter {
	/**拥有者*/
	final SyncManager owner;
	EnableSettingStep1Handler(final SyncManager mgr){
		this.owner = mgr;
	}
	
	@Override
	public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
		final JSONObject json = ResponseParser.parseResult(resp); 
		if (json != null) { // 服务器返回如期的成功
			UserSettings.getInstance().setUploadUserInfo(true);
		}
		SyncManager.runEnableStep2(owner);
	}
}
