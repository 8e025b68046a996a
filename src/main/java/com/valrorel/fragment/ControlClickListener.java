/*
 * Handles the pause-all/start-all button of the download list. It calls the download service, logs
 * the choice, then refreshes the button.
 */
package com.valrorel.fragment;

import android.view.View;

import com.valrorel.DownloadManager;
import com.galradex.analytics.AnalyticsTracker;
import com.tingwuye.R;

final class ControlClickListener implements View.OnClickListener {
    final DownloadFragment fragment;

    ControlClickListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The label decides the action: updateControlButton shows the pause text only while the
        // service reports unfinished downloads.
        if (fragment.controlText.getText().equals(fragment.getResources().getString(R.string.all_pause))) {
            DownloadManager.getService().stopAll();
            AnalyticsTracker.onUiEvent("全部开始下载", "全部暂停");
        } else {
            DownloadManager.getService().resumeAll();
            AnalyticsTracker.onUiEvent("全部开始下载", "全部开始");
        }
        fragment.updateControlButton();
    }
}
