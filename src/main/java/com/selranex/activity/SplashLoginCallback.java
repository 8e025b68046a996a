package com.selranex.activity;

/**
 * Signs in on the server once QQ or Weibo has answered. Both results are posted through the
 * activity's handler. Messages are ignored.
 */
final class SplashLoginCallback implements LoginResultCallback {
	final SplashTopicActivity activity;

	SplashLoginCallback(SplashTopicActivity activity) {
		this.activity = activity;
	}

	// QQ: access token, expiry, openid, nickname
	@Override
	public void onBindSuccess(String accessToken, long expires, String openId, String nickName) {
		activity.handler.post(new SplashTokenBindRunnable(activity, openId, accessToken));
	}

	// Weibo: access token, expiry, uid, screen name
	@Override
	public void onLoginSuccess(String accessToken, long expires, long uid, String name) {
		activity.handler.post(new SplashUidBindRunnable(activity, uid, accessToken));
	}

	@Override
	public void onMessage(String message) {
	}
}
