// Stand-in for the Weibo sign-in SDK, written for this project from its callers (DogApp, the
// sign-in listeners). There is no Weibo here: authorize hands back the account the caller (a test)
// put in Weibo.signIn, or a cancel when it is null; request answers "users/show" for the account
// signed in.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

import com.weibo.sdk.android.net.f;

import org.json.JSONException;
import org.json.JSONObject;

public class Weibo {

	public static final class Account {
		public final long uid;
		public final String accessToken;
		/** Seconds the token stays valid. */
		public final long expiresIn;
		public final String screenName;

		public Account(long uid, String accessToken, long expiresIn, String screenName) {
			this.uid = uid;
			this.accessToken = accessToken;
			this.expiresIn = expiresIn;
			this.screenName = screenName;
		}
	}

	/** What the next authorize gives: null means the user cancels. */
	public static Account signIn = null;

	private static Weibo instance = null;

	private Account account = null;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (instance == null) {
			instance = new Weibo();
		}
		return instance;
	}

	public void authorize(Context context, WeiboAuthListener listener) {
		Account a = signIn;
		if (a == null) {
			listener.onCancel();
			return;
		}
		account = a;
		Bundle values = new Bundle();
		values.putString("uid", String.valueOf(a.uid));
		values.putString("access_token", a.accessToken);
		values.putString("expires_in", String.valueOf(a.expiresIn));
		listener.onComplete(values);
	}

	/** path "users/show" with param "uid": {"id", "name"} of the signed-in account. */
	public void request(String path, Bundle params, String method, f listener) {
		if (!"users/show".equals(path)) {
			listener.a(new WeiboException("unknown request " + path));
			return;
		}
		Account a = account;
		String uid = params == null ? null : params.getString("uid");
		if (a == null || !String.valueOf(a.uid).equals(uid)) {
			listener.a(new WeiboException("no such user " + uid));
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("id", a.uid);
			json.put("name", a.screenName);
			listener.a(json.toString());
		} catch (JSONException e) {
			listener.a(new WeiboException(e.getMessage()));
		}
	}
}
