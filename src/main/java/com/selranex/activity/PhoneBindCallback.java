/*
 * Handles the result of binding a phone number and password to the account. It shows
 * AccountActivity's progress dialog while the task runs and a toast when it ends. On success it
 * stores the phone credentials in UserSettings and redraws the binding views.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class PhoneBindCallback extends TaskListenerAdapter {

    final AccountActivity activity;
    private final String password;
    private final String phone;
    private final int bindType;

    PhoneBindCallback(AccountActivity activity, String phone, String password) {
        super();
        this.activity = activity;
        // bindType is always 1 here, so the branch in onFinish that stores the credentials is
        // always taken on success.
        this.bindType = 1;
        this.phone = phone;
        this.password = password;
    }

    @Override
    public void onFinish(CancellableTask paramCancellableTask, TaskResult paramTaskResult, HttpResult paramHttpResult) {
        // The adapter's onFinish runs before the response is examined.
        super.onFinish(paramCancellableTask, paramTaskResult, paramHttpResult);
        JSONObject localJSONObject = ResponseParser.parseResult(paramHttpResult);
        try {
            // A null response shows the failure toast, and a "Prompt" field shows the server's own
            // message; in both cases nothing is stored.
            if (localJSONObject == null) {
                this.activity.showToast("绑定失败");
            } else if (localJSONObject.has("Prompt")) {
                String tempStr = localJSONObject
                        .getString("Prompt");
                this.activity.showToast(tempStr);
            } else {
                this.activity.showToast("绑定成功");
                if (bindType == 1) {
                    // The phone number and password are saved only after the server accepts the
                    // bind, so a refused bind leaves the old values in place.
                    UserSettings.getInstance().setPhoneNum(this.phone);
                    UserSettings.getInstance().setPhonePassword(this.password);
                }
                this.activity.refreshBindings();
            }
        } catch (JSONException localJSONException) {
            localJSONException.printStackTrace();
        }
        // The dialog is closed whatever the outcome, but only while the activity is alive and the
        // dialog is showing.
        if ((!this.activity.isFinishing()) && (this.activity.progressDialog.isShowing()))
            this.activity.progressDialog.dismiss();
    }

    @Override
    public void onStart2(CancellableTask paramCancellableTask) {
        super.onStart2(paramCancellableTask);
        if (!this.activity.isFinishing())
            this.activity.progressDialog.show();
    }
}
