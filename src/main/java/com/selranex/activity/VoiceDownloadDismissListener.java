/*
 * Checks the result when the voice-download progress dialog closes. If speech is now available it
 * reports success; otherwise it reports an error and switches realtime traffic back off.
 */
package com.selranex.activity;

import android.content.DialogInterface;

import com.selranex.util.TtsConfig;

/**
 * 语音包下载完成
 */
final class VoiceDownloadDismissListener implements
        DialogInterface.OnDismissListener {
    final PreferVoiceDownloadListener parent;

    VoiceDownloadDismissListener(PreferVoiceDownloadListener p) {
        parent = p;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (TtsConfig.isTtsAvailable()) {
            parent.activity.showToast("下载完成");
        } else {
            parent.activity.showToast("下载出错");
            parent.activity.realtimeSwitch.setChecked(false);
        }
    }
}
