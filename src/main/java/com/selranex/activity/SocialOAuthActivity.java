package com.selranex.activity;

import android.os.Bundle;

import com.selranex.DogApp;

/**
 * Base for screens that sign in with QQ or Weibo. The listeners fill the fields below and report
 * to loginListener. QQ: qqAccessToken, qqTokenExpireTime, qqOpenId, qqNickname. Weibo: accessToken,
 * sinaTokenExpireTime, weiboUid, weiboScreenName.
 */
public class SocialOAuthActivity extends HeaderActivity {
	LoginResultCallback loginListener = null;

	String qqAccessToken = null;
	long qqTokenExpireTime = 0;
	String qqOpenId = null;
	String qqNickname = null;

	String accessToken = null;
	long sinaTokenExpireTime = 0;
	long weiboUid = 0;
	String weiboScreenName = null;

	com.tencent.tauth.b qqAuthListener = new QqLoginErrorListener(this);
	com.weibo.sdk.android.net.f userInfoListener = new WeiboUserInfoListener(this);
	com.weibo.sdk.android.net.f tokenRequestListener = new WeiboAuthListener(this);

	public final void setLoginListener(LoginResultCallback listener) {
		this.loginListener = listener;
	}

	// Weibo profile of uid, read with the stored access token
	final void requestUserInfo(long uid, com.weibo.sdk.android.net.f listener) {
		Bundle params = new Bundle();
		params.putString("uid", String.valueOf(uid));
		params.putString("access_token", this.accessToken);
		DogApp.mWeiboAuth.request("users/show", params, "GET", listener);
	}

	// Exchanges the authorization code for an access token
	static void requestAccessToken(String code, com.weibo.sdk.android.net.f listener) {
		Bundle params = new Bundle();
		params.putString("grant_type", "authorization_code");
		params.putString("code", code);
		DogApp.mWeiboAuth.request("oauth2/access_token", params, "POST", listener);
	}

	// Revokes the Weibo authorization of the token
	static void revokeWeibo(String token, com.weibo.sdk.android.net.f listener) {
		Bundle params = new Bundle();
		params.putString("access_token", token);
		DogApp.mWeiboAuth.request("oauth2/revokeoauth2", params, "POST", listener);
	}

	public final void bindTencent() {
		DogApp.mTencent.login(this, "all", new QqLoginListener(this));
	}

	public final void bindWeibo() {
		DogApp.mWeiboAuth.authorize(this, new WeiboAuthListener2(this));
	}
}
