/*
 * Handles the login response on the splash screen. It dismisses the progress dialog, copies each
 * linked social account into UserSettings, and on success stores the system ID and moves to
 * FlowActivity. The loginType and the phone credentials come from the code that starts the login,
 * and type 1 makes the phone number and password get saved.
 */
package com.selranex.activity;

import android.content.Intent;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.valrorel.FlowActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SocialLoginCallback extends TaskListenerAdapter {
    final SplashTopicActivity activity;
    private final String phone;
    private final String password;
    /**
     * loginType 1 marks a phone login, whose typed number and password are saved once login
     * succeeds.
     */
    private final int loginType;

    SocialLoginCallback(SplashTopicActivity activity, int loginType, String phone, String password) {
        super();
        this.activity = activity;
        this.loginType = loginType;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public final void onFinish(CancellableTask paramCancellableTask, TaskResult paramTaskResult, HttpResult paramHttpResult) {
        super.onFinish(paramCancellableTask, paramTaskResult, paramHttpResult);
        // The dialog is closed before the response is parsed, so it goes away on failure as well
        // as on success.
        if ((!this.activity.isFinishing()) && (this.activity.progressDialog.isShowing())) {
            this.activity.progressDialog.dismiss();
        }
        JSONObject localJSONObject = ResponseParser.parseResult(paramHttpResult);
        // An unparseable response shows the login failure toast and leaves the user on the splash
        // screen.
        if (localJSONObject == null) {
            this.activity.showToast("登录失败");
            return;
        }
        try {
            // Entries map as in AccountInfoCallback: type 1 is the phone number, type 2 the
            // Tencent name and openid, and type 3 the Weibo name and numeric ID. Missing fields
            // default to type 0 or null, and other types are ignored.
            if (localJSONObject.has("SocialInfo")) {
                JSONArray localJSONArray = localJSONObject
                        .getJSONArray("SocialInfo");
                for (int i = 0;
                     i < localJSONArray.length();
                     i++) {
                    JSONObject localJSONObject2 = localJSONArray.getJSONObject(i);
                    int socialType = 0;
                    if (localJSONObject2.has("SocialType"))
                        socialType = localJSONObject2
                                .getInt("SocialType");
                    String socialUid = null;
                    if (localJSONObject2.has("SocialUid"))
                        socialUid = localJSONObject2.getString("SocialUid");
                    String nickName = null;
                    if (localJSONObject2.has("NickName"))
                        nickName = localJSONObject2
                                .getString("NickName");
                    if ((socialType == 1)) {
                        UserSettings.getInstance().setPhoneNum(socialUid);
                    } else if ((2 == socialType)) {
                        UserSettings.getInstance().setTencentUserName(nickName);
                        UserSettings.getInstance().setTencentOpenid(socialUid);
                    } else if ((3 == socialType)) {
                        UserSettings.getInstance().setWeiboUserName(nickName);
                        UserSettings.getInstance().setWeiboUserID(Long.valueOf(socialUid).longValue());
                    }
                }
            }
            String tempStr3;
            // The presence of "SysID" is what marks a successful login; without it no navigation
            // happens.
            if (localJSONObject.has("SysID")) {
                tempStr3 = localJSONObject.getString("SysID");
                UserSettings.getInstance().setSystemID(tempStr3);
                this.activity.showToast("登录成功");
                // The typed phone number is saved after the SocialInfo loop, so it replaces any
                // type 1 number the server sent.
                if ((this.loginType == 1)) {
                    UserSettings.getInstance().setPhoneNum(this.phone);
                    UserSettings.getInstance().setPhonePassword(this.password);
                }
                // The launch intent's extras are passed to FlowActivity, as in OpenFlowRunnable,
                // and the splash activity then finishes.
                this.activity.startActivity(new Intent(
                        this.activity, FlowActivity.class).putExtras(this.activity.getIntent()));
                this.activity.finish();
            }
            // "Prompt" is checked separately from "SysID", so a response with both shows the
            // prompt toast after the success toast and navigation.
            if (localJSONObject.has("Prompt")) {
                tempStr3 = localJSONObject.getString("Prompt");
                this.activity.showToast(tempStr3);
            }
        } catch (JSONException localJSONException) {
            // A JSONException ends handling early; if it happens before "SysID" is read, the user
            // stays on the splash screen with no toast.
            localJSONException.printStackTrace();
        }
    }

    @Override
    public void onStart2(CancellableTask paramCancellableTask) {
        super.onStart2(paramCancellableTask);
        if (!this.activity.isFinishing())
            this.activity.progressDialog.show();
    }
}
