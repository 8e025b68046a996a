/*
 * Starts a splash-screen login with social type 3, the Weibo type elsewhere. The numeric user ID
 * is turned into its decimal string before it is passed to SplashTopicActivity.startLogin with the
 * access token.
 */
package com.selranex.activity;

final class SplashUidBindRunnable implements Runnable {

	private final long userId;
	private final String accessToken;
	final SplashTopicActivity activity;

	SplashUidBindRunnable(SplashTopicActivity activity, long userId,
			String accessToken) {
		this.activity = activity;
		this.userId = userId;
		this.accessToken = accessToken;
	}

	@Override
	public final void run() {
		SplashTopicActivity.startLogin(this.activity, 3,
				String.valueOf(userId), this.accessToken);
	}
}
