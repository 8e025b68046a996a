/*
 * Refreshes the download box when a download-status broadcast arrives with a status extra of 102.
 * It rebuilds the groups, redraws the list and updates the download bar.
 */
package com.valrorel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galradex.AppPaths;

final class DownloadStatusReceiver extends BroadcastReceiver {
    final DownloadBoxFragment fragment;

    DownloadStatusReceiver(DownloadBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context arg0, Intent intent) {
        // A missing status extra counts as 0. The refresh is skipped in edit mode, so the groups
        // are not rebuilt under a selection in progress.
        if (intent.getAction().equals(AppPaths.ACTION_DOWNLOAD_STATUS)
                && intent.getIntExtra("Status", 0) == 102
                && !fragment.editMode) {
            DownloadBoxFragment.loadAudioGroups();
            fragment.adapter.notifyDataSetChanged();
            fragment.refreshDownloadBar();
        }

    }
}
