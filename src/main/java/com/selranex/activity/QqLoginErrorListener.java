/*
 * Receives callbacks from the Tencent SDK interface it implements on behalf of
 * SocialOAuthActivity. Each exception type maps to its own fixed error message for the activity's
 * loginListener. A JSON response supplies the nickname, which is reported through onBindSuccess
 * together with the token, expiry and openid already stored on the activity. Every report is
 * skipped when loginListener is null.
 */
package com.selranex.activity;

import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginErrorListener implements com.tencent.tauth.b {
	final SocialOAuthActivity activity;

	QqLoginErrorListener(SocialOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ConnectTimeoutException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =11");
		}
	}

	@Override
	public void a(HttpStatusException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =12");
		}
	}

	@Override
	public void a(IOException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =13");
		}
	}

	@Override
	public void a(JSONException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =14");
		}
	}

	@Override
	public void a(MalformedURLException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =15");
		}
	}

	@Override
	public void a(
			NetworkUnavailableException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =16");
		}
	}

	@Override
	public void a(SocketTimeoutException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =17");
		}
	}

	/**
	 * Catch-all handler; the more specific overloads above each carry a different errorCode, so
	 * the message tells which kind of failure occurred.
	 */
	@Override
	public void a(Exception e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =18");
		}
	}

	@Override
	public void a(JSONObject response) {
		try {
			// The nickname is stored in qqNickname and passed as the last argument to
			// onBindSuccess.
			activity.qqNickname = response.getString("nickname");
			if (activity.loginListener != null) {
				// The token, expiry and openid come from fields that QqLoginListener.onComplete
				// sets before the profile request is made.
				activity.loginListener.onBindSuccess(activity.qqAccessToken, activity.qqTokenExpireTime,
						activity.qqOpenId, activity.qqNickname);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// A response without a nickname string reports errorCode 10 instead of a bind success,
			// and qqNickname keeps its previous value.
			if (activity.loginListener != null) {
				activity.loginListener.onMessage("QQ登陆出错！ errorCode =10");
			}
		}
	}
}
