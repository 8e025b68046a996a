/*
 * Handles the QQ login result. When ret is 0 it stores the openid, the access token and an
 * absolute expiry time on SocialOAuthActivity, then calls mTencent.a with the
 * user/get_simple_userinfo path and the activity's qqAuthListener. An error reports errorCode 1,
 * and cancel does nothing.
 */
package com.selranex.activity;

import android.util.Log;

import com.selranex.DogApp;

import org.json.JSONException;
import org.json.JSONObject;

final class QqLoginListener implements com.tencent.tauth.c
{
	final SocialOAuthActivity activity;

	QqLoginListener(SocialOAuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCancel()
	{
	}

	@Override
	public void onComplete(JSONObject response)
	{
		try
		{
			if (response.getInt("ret") == 0)
			{
				// expires_in is read as seconds from a string; for example "7200" gives the
				// current time plus 7,200,000 ms, computed in long because the parsed value is a
				// long.
				long expireTime = System.currentTimeMillis() + 1000 * Long.parseLong(response.getString("expires_in"));
				activity.qqOpenId = response.getString("openid");
				activity.qqAccessToken = response.getString("access_token");
				activity.qqTokenExpireTime = expireTime;
				DogApp.mTencent.a("user/get_simple_userinfo", "GET",
						activity.qqAuthListener);
			}
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// Logged whatever ret was and even when parsing failed.
		Log.i("SplashTopicActivity", response.toString());
	}

	@Override
	public void onError(com.tencent.tauth.f error)
	{
		if (activity.loginListener != null)
		{
			activity.loginListener.onMessage("QQ登陆出错！ errorCode =1");
		}
	}
}
