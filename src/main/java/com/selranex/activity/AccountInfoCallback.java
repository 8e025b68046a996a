/*
 * Copies the account's nickname and linked social accounts from a server response into the shared
 * UserSettings, then asks AccountActivity to redraw its binding views. The task framework calls
 * onFinish with the HTTP result, and ResponseParser turns that result into JSON. Each entry of the
 * "SocialInfo" array is sent to a different group of setters according to its numeric type.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AccountInfoCallback extends TaskListenerAdapter {
    final AccountActivity activity;

    AccountInfoCallback(AccountActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onFinish(CancellableTask paramCancellableTask, TaskResult paramTaskResult, HttpResult paramHttpResult) {
        // An unparseable or missing response returns here, so neither the settings nor the
        // activity's binding views change.
        JSONObject localJSONObject = ResponseParser.parseResult(paramHttpResult);
        if (localJSONObject == null) {
            return;
        }
        try {
            if (localJSONObject.has("NickName"))
                UserSettings.getInstance().setNickName(localJSONObject.getString("NickName"));
            if (localJSONObject.has("SocialInfo")) {
                JSONArray localJSONArray = localJSONObject
                        .getJSONArray("SocialInfo");
                // Fields missing from an entry fall back to type 0 and a null uid or nickname; an
                // entry of type 0 or any unlisted type matches no branch and is skipped.
                for (int i = 0; i < localJSONArray.length(); i++) {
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
                    // Type 1 stores the uid as the phone number, type 2 stores the nickname and
                    // openid for Tencent, and type 3 stores the nickname and a numeric user ID for
                    // Weibo.
                    if ((socialType == 1)) {
                        UserSettings.getInstance().setPhoneNum(socialUid);
                    } else if ((2 == socialType)) {
                        UserSettings.getInstance().setTencentUserName(nickName);
                        UserSettings.getInstance().setTencentOpenid(socialUid);
                    } else if ((3 == socialType)) {
                        UserSettings.getInstance().setWeiboUserName(nickName);
                        // A uid that is not a decimal long, such as "abc", only skips the Weibo
                        // user ID; the Weibo name is already saved and the loop goes on to the
                        // next entry.
                        try {
                            UserSettings.getInstance().setWeiboUserID(Long.valueOf(socialUid).longValue());
                        } catch (NumberFormatException localNumberFormatException) {
                            localNumberFormatException.printStackTrace();
                        }
                    }
                }
            }
            // The refresh runs only after every entry has been applied, and a JSONException from
            // any getter skips it.
            activity.refreshBindings();
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
    }
}
