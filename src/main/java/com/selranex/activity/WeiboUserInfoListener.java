/*
 * Handles the Weibo profile response: it stores the screen name and reports login success with the
 * token, expiry and uid saved earlier on SocialOAuthActivity by WeiboAuthListener. A
 * WeiboException is logged and reports errorCode 30.
 */
package com.selranex.activity;

import android.util.Log;

import com.weibo.sdk.android.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboUserInfoListener implements com.weibo.sdk.android.net.f {
	final SocialOAuthActivity activity;

	WeiboUserInfoListener(SocialOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(WeiboException e) {
		Log.e("getUserInfoListener", e.toString());
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("微博登陆出错！ errorCode =30");
		}
	}

	@Override
	public void a(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			activity.weiboScreenName = jsonObject.getString("name");
			if (activity.loginListener != null) {
				activity.loginListener.onLoginSuccess(activity.accessToken,
						activity.sinaTokenExpireTime, activity.weiboUid, activity.weiboScreenName);
			}
		} catch (JSONException e) {
			// A response without a name is only logged, and loginListener hears nothing.
			e.printStackTrace();
		}
	}
}
