/*
 * Passes login and bind results to the account activity's handler, so each one is handled later on
 * that handler's thread by a task that carries the token, expiry and ids.
 */
package com.selranex.activity;

final class AccountCallback implements LoginResultCallback {
	final AccountActivity activity;

	AccountCallback(AccountActivity accountactivity) {
		activity = accountactivity;
	}

	@Override
	public void onLoginSuccess(String token, long expires, long uid, String screenName) {
		activity.handler.post(new BindTaskRunnable(this, uid, screenName, token, expires));
	}
	
	@Override
	public void onBindSuccess(String token, long expires, String openId, String nickname) {
		activity.handler.post(new BindAccountRunnable(this, openId, nickname, token, expires));
	}
	
	/**
	 * Plain messages are ignored.
	 */
	@Override
	public void onMessage(String message) {
	}
}
