/*
 * Starts a social-account binding request from the account screen unless one is already running.
 * The user id, nickname, access token and expiry given at construction pass on to BindCallback,
 * which handles the reply. The screen's bindTask field is the shared state that stops a second
 * request while the first runs.
 */
package com.selranex.activity;

import android.os.AsyncTask;

import com.selranex.task.TrafficApi;

final class BindAccountRunnable implements Runnable {
    final AccountCallback owner;

    private final String userId;
    private final String nickname;
    private final String accessToken;
    private final long expireTime;

    BindAccountRunnable(AccountCallback o, String uid, String nick,
            String acToken, long exTime) {
        owner = o;
        userId = uid;
        nickname = nick;
        accessToken = acToken;
        expireTime = exTime;
    }

    @Override
    public final void run() {
        // Only the RUNNING status blocks a new request; a finished or never-started task is
        // replaced.
        if (owner.activity.bindTask != null
                && owner.activity.bindTask.getStatus() == AsyncTask.Status.RUNNING) {
            com.sina.weibo.sdk.a.a.c(AccountActivity.TAG, "bindTask is already running");
        } else {
            owner.activity.bindTask = TrafficApi.getInstance().bindSocialAccount(
                    2, userId, null, nickname);

            owner.activity.bindTask
                    .setListener(new BindCallback(this, accessToken, expireTime,
                            userId, nickname));
            owner.activity.bindTask.execute();
        }
    }
}
