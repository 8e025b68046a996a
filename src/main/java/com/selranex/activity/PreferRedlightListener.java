/*
 * Saves the red-light setting chosen on the settings screen and clears the upload-user-info flag.
 * It then reapplies the app-wide type filter so the change takes effect, and logs an analytics
 * event with the new state.
 */
package com.selranex.activity;

import com.selranex.DogApp;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PreferRedlightListener implements com.selranex.ui.BooleanCallback {
    final PreferActivity activity;

    PreferRedlightListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(boolean result) {
        activity.settings.setRedLight(result);
        activity.settings.setUploadUserInfo(false);
        DogApp.applyTypeFilter();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "redlight");
        map.put("state", result + "");
        MobclickAgent.onEvent(activity, "31", map);
    }
}
