/*
 * Handles the reply to the activity info upload. The stored value is removed only when
 * ResponseParser yields a JSON object. Otherwise it stays for a later upload call, since nothing
 * here retries.
 */
package com.galradex.userinfo;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;
import com.galradex.UserPrefs;

import org.json.JSONObject;

final class UploadCallback extends TaskListenerAdapter {
    
    @Override
    public final void onFinish(CancellableTask task, TaskResult result, HttpResult httpResult) {
        JSONObject obj = ResponseParser.parseResult(httpResult);
        if (obj != null) {
            // the stored info has been accepted, so it is cleared
            UserPrefs.getInstance().saveString("activityUserInfo", null);
        }
    }
    
}
