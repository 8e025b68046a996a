/*
 * Handles the Weibo token response: it stores the access token and the expires_in value on
 * SocialOAuthActivity, then requests the user's profile with the returned uid and
 * userInfoListener. A WeiboException reports errorCode 25.
 */
package com.selranex.activity;

import com.weibo.sdk.android.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

final class WeiboAuthListener implements com.weibo.sdk.android.net.f {
	final SocialOAuthActivity activity;

	WeiboAuthListener(SocialOAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(WeiboException e) {
		if (activity.loginListener != null) {
			activity.loginListener.onMessage("微博登陆出错！ errorCode =25");
		}
	}

	@Override
	public void a(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String accessToken = jsonObject.getString("access_token");
			String expires = jsonObject.getString("expires_in");
			if (accessToken != null) {
				activity.accessToken = accessToken;
			}
			if (expires != null) {
				// expires_in is stored as received, not turned into an absolute time as the QQ
				// path does.
				activity.sinaTokenExpireTime = Long.parseLong(expires);
			}
			String uid = jsonObject.getString("uid");
			// The uid is stored in weiboUid, and the same uid is used for the profile
			// request.
			activity.weiboUid = Long.valueOf(uid);
			activity.requestUserInfo(Long.parseLong(uid), activity.userInfoListener);
		} catch (JSONException e) {
			// A missing key stops the flow here, with no message to loginListener.
			e.printStackTrace();
		}
	}
}
