// Stand-in for the Tencent (QQ) sign-in SDK, written for this project from its callers (DogApp,
// QqLoginListener, UnbindCallback). There is no QQ here: login hands back the account the caller
// (a test) put in Tencent.signIn, or a cancel when it is null; the profile request answers for
// the account signed in on this instance.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import com.tencent.open.HttpStatusException;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static final class Account {
		public final String openId;
		public final String accessToken;
		/** Seconds the token stays valid. */
		public final long expiresIn;
		public final String nickname;

		public Account(String openId, String accessToken, long expiresIn, String nickname) {
			this.openId = openId;
			this.accessToken = accessToken;
			this.expiresIn = expiresIn;
			this.nickname = nickname;
		}
	}

	/** What the next login gives: null means the user cancels. */
	public static Account signIn = null;

	private final String appId;
	private String openId = null;
	private String accessToken = null;
	private String nickname = null;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setOpenId(String openId) {
		this.openId = openId;
		if (signIn != null && signIn.openId.equals(openId)) {
			nickname = signIn.nickname;
		}
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		this.accessToken = accessToken;
	}

	public int login(Activity activity, String scope, c listener) {
		Account account = signIn;
		if (account == null) {
			listener.onCancel();
			return 0;
		}
		openId = account.openId;
		accessToken = account.accessToken;
		nickname = account.nickname;
		try {
			JSONObject json = new JSONObject();
			json.put("ret", 0);
			json.put("openid", account.openId);
			json.put("access_token", account.accessToken);
			json.put("expires_in", String.valueOf(account.expiresIn));
			listener.onComplete(json);
		} catch (JSONException e) {
			listener.onError(new f(-1, e.getMessage()));
		}
		return 0;
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
		nickname = null;
	}

	/** Answers "user/get_simple_userinfo" for the signed-in account; other paths are not found. */
	public void a(String path, String method, b listener) {
		if (!"user/get_simple_userinfo".equals(path)) {
			listener.a(new HttpStatusException("http status code error:404"));
			return;
		}
		try {
			JSONObject json = new JSONObject();
			if (openId == null || accessToken == null) {
				json.put("ret", 100030);
				json.put("msg", "not signed in");
			} else {
				json.put("ret", 0);
				json.put("nickname", nickname == null ? "" : nickname);
			}
			listener.a(json);
		} catch (JSONException e) {
			listener.a(e);
		}
	}
}
