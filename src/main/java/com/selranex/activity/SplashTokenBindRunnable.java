/*
 * Starts a splash-screen login with social type 2, the same type that stores Tencent data
 * elsewhere, passing the user ID and access token unchanged to SplashTopicActivity.startLogin.
 */
package com.selranex.activity;

final class SplashTokenBindRunnable implements Runnable {

	private final String userId;
	private final String accessToken;
	final SplashTopicActivity activity;

	SplashTokenBindRunnable(SplashTopicActivity activity, String userId,
			String accessToken) {
		this.activity = activity;
		this.userId = userId;
		this.accessToken = accessToken;
	}

	@Override
	public final void run() {
		SplashTopicActivity.startLogin(this.activity, 2, this.userId,
				this.accessToken);
	}
}
