/*
 * Reacts to the realtime traffic switch by saving the setting and clearing the upload-user-info
 * flag. Turning it on registers the location hook when speech is available; otherwise it first
 * asks whether to download the voice pack. Turning it off unregisters the hook. Every change is
 * logged as an analytics event.
 */
package com.selranex.activity;

import android.app.AlertDialog;

import com.selranex.report.LocationHook;
import com.selranex.util.TtsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

final class PreferRealtimeTrafficListener implements
        com.selranex.ui.BooleanCallback {
    final PreferActivity activity;

    PreferRealtimeTrafficListener(PreferActivity a) {
        activity = a;
    }

    @Override
    public final void onResult(boolean result) {
        activity.settings.setRealtimeTraffic(result);
        activity.settings.setUploadUserInfo(false);
        if (result) {
            // Without TTS the hook is not registered here. The dialog's yes button starts the
            // download, and its other button turns the switch back off.
            if (!TtsConfig.isTtsAvailable()) {
                // The dialog cannot be cancelled, so the user must press one of the two buttons
                // before it closes.
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setTitle("提示")
                        .setMessage("路况播报需要下载约1MB的语音包，建议在wifi下下载，是否继续？")
                        .setPositiveButton("是",
                                new PreferVoiceDownloadListener(activity))
                        .setNegativeButton("稍后再说",
                                new PreferDialogCancelListener(activity))
                        .create();
                dialog.show();
            } else {
                LocationHook.register();
            }
        } else {
            LocationHook.unregister();
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("type", "realtimeTraffic");
        map.put("state", result + "");
        MobclickAgent.onEvent(activity, "61", map);
    }
}
