/*
 * Uploads the activity info stored in UserPrefs under activityUserInfo. When a value exists, it
 * builds the upload task through ApiService and runs it with UploadCallback, which clears the
 * value after a parseable reply. A null value sends nothing.
 */
package com.galradex.userinfo;

import com.selranex.task.HttpRequestTask;
import com.galradex.UserPrefs;
import com.galradex.api.ApiService;

public final class ActivityUserInfoUploader {
    private static ActivityUserInfoUploader instance = null;
    
    public static ActivityUserInfoUploader getInstance() {
        if (instance == null) {
            instance = new ActivityUserInfoUploader();
        }
        return instance;
    }
    
    public final void uploadActivityUserInfo() {
        String userInfo = UserPrefs.getInstance().getString("activityUserInfo");
        if (userInfo != null) {
            HttpRequestTask task = ApiService.getInstance().getActiveUsersTask(userInfo);
            task.setListener(new UploadCallback());
            task.execute();
        }
    }
}
