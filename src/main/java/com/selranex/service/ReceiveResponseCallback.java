/*
 * Listener for the receive report sent by SystemReceiver.reportPushEvent. Only onFinish acts: it
 * logs the response text at error level under the tag ServerCallback, and start and done are
 * ignored.
 */
package com.selranex.service;

import android.util.Log;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;

final class ReceiveResponseCallback implements TaskListener {

	@Override
	public final void onStart2(CancellableTask task) {
	}
	
	@Override
	public final void onFinish(CancellableTask task, TaskResult result, HttpResult resultDesc) {
		Log.e("ServerCallback", "receive get response = " + resultDesc.toString());
	}
	
	@Override
	public final void onDone() {
	}
}
