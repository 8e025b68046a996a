/*
 * Saves the keep-light setting chosen on the settings screen, clears the upload-user-info flag,
 * and logs an analytics event with the new state. The type filter is not reapplied here.
 */
package com.selranex.activity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PreferStateListener implements com.selranex.ui.BooleanCallback {
    final PreferActivity activity;

    PreferStateListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(boolean result) {
        activity.settings.setKeepLight(result);
        activity.settings.setUploadUserInfo(false);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("state", result + "");
        MobclickAgent.onEvent(activity, "5", map);
    }
}
