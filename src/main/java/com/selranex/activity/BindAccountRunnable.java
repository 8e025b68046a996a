package com.selranex.activity;

import android.os.AsyncTask;

import com.selranex.task.TrafficApi;

final class BindAccountRunnable implements Runnable {
    final AccountCallback owner;

    private final String userId;
    private final String accessToken;
    private final String screenName;
    private final long expireTime;

    BindAccountRunnable(AccountCallback o, String uid, String acToken,
            String smName, long exTime) {
        owner = o;
        userId = uid;
        accessToken = acToken;
        screenName = smName;
        expireTime = exTime;
    }

    @Override
    public final void run() {
        if (owner.activity.bindTask != null
                && owner.activity.bindTask.getStatus() == AsyncTask.Status.RUNNING) {
            com.sina.weibo.sdk.a.a.c(AccountActivity.TAG, "bindTask is already running");
        } else {
            owner.activity.bindTask = TrafficApi.getInstance().bindSocialAccount(
                    2, userId, null, accessToken);

            owner.activity.bindTask
                    .setListener(new BindCallback(this, screenName, expireTime,
                            userId, accessToken));
            owner.activity.bindTask.execute();
        }
    }
}
