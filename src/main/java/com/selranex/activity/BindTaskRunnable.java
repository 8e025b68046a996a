/*
 * Starts the server request that binds a Weibo account to the current user, with the credentials
 * from authorization. It stores the task on AccountActivity.bindTask and hands the credentials to
 * BindTaskCallback, which saves them only when the server accepts the bind.
 */
package com.selranex.activity;

import android.os.AsyncTask;

import com.selranex.task.TaskCache;
import com.selranex.task.TrafficApi;

final class BindTaskRunnable implements Runnable {

	final AccountCallback owner;
	private final String screenName;
	private final String accessToken;
	private final long expireTime;
	private final long userId;

	BindTaskRunnable(AccountCallback owner, long userId, String screenName,
			String accessToken, long expireTime) {
		this.owner = owner;
		this.userId = userId;
		this.screenName = screenName;
		this.accessToken = accessToken;
		this.expireTime = expireTime;
	}

	@Override
	public final void run() {
		// This guard stops a second bind request from starting while one is still running; a
		// finished or unstarted task does not block a new one.
		if (owner.activity.bindTask != null && owner.activity.bindTask.getStatus() == AsyncTask.Status.RUNNING) {
			com.sina.weibo.sdk.a.a.c(AccountActivity.TAG, "bindTask is already running");
			return;
		}
		TrafficApi.getInstance();
		// Social type 3 is the Weibo type that AccountInfoCallback also uses. The numeric user ID
		// is sent as a decimal string, and the access token is not sent in this request.
		owner.activity.bindTask = TrafficApi.bindSocialAccount(3,
				String.valueOf(userId), null, screenName);
		owner.activity.bindTask.setListener(new BindTaskCallback(this,
				accessToken, expireTime, userId, screenName));
		// The listener is set before execute, so the callback's onStart2 and onFinish hooks are in
		// place when the task runs.
		owner.activity.bindTask.execute(new TaskCache[0]);
	}
}
