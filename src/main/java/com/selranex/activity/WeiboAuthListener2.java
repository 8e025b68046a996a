/*
 * Receives the result of the Weibo authorization dialog for SocialOAuthActivity. An authorization
 * code is exchanged for a token. A direct token result is stored on the activity, and the user
 * info is then requested with the uid. Cancellations and errors go to the activity's loginListener
 * as messages, if one is set.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

final class WeiboAuthListener2 implements WeiboAuthListener {

    final SocialOAuthActivity activity;

    WeiboAuthListener2(SocialOAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        if (activity.loginListener != null) {
            activity.loginListener.onMessage("已取消微博登陆!");
        }
    }

    @Override
    public final void onComplete(Bundle values) {
        // When a code is returned, the token exchange through tokenRequestListener takes over, and
        // none of the token fields below are read.
        String code = values.getString("code");
        Log.i("SplashTopicActivity", values.toString());
        if (code != null) {
            SocialOAuthActivity.requestAccessToken(code, activity.tokenRequestListener);
            return;
        }
        String token = values.getString("access_token");
        String expires_in = values.getString("expires_in");
        // The token and expiry are overwritten only when present, so a missing value leaves the
        // activity's earlier value.
        if (token != null) {
            activity.accessToken = token;
        }
        if (expires_in != null) {
            // expires_in is in seconds: "3600" gives an expiry time of the current millisecond
            // time plus 3,600,000.
            activity.sinaTokenExpireTime = System.currentTimeMillis() + Long.parseLong(expires_in) * 1000L;
        }
        String uid = values.getString("uid");
        // The uid is parsed both to store on the activity and to pass to requestUserInfo, whose
        // listener continues the login.
        activity.weiboUid = Long.valueOf(uid);
        activity.requestUserInfo(Long.parseLong(uid), activity.userInfoListener);
    }

    @Override
    public final void onError(WeiboDialogError e) {
        if (activity.loginListener != null) {
            activity.loginListener.onMessage("微博登陆出错！ errorCode =20");
        }
    }

    @Override
    public final void onWeiboException(WeiboException e) {
        // The exception message is shown in a long toast before the error message is sent to the
        // listener.
        Toast.makeText(activity.getApplicationContext(), (new StringBuilder()).append("Auth exception : ").append(e.getMessage()).toString(), 1).show();
        if (activity.loginListener != null) {
            activity.loginListener.onMessage("微博登陆出错！ errorCode =21");
        }
    }
}
