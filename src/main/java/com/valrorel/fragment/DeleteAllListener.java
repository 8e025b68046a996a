/*
 * Removes every download task through the download service. It then redraws the list through the
 * static adapter DownloadFragment keeps, which its onCreateView must already have set.
 */
package com.valrorel.fragment;

import android.view.View;

import com.valrorel.DownloadManager;

final class DeleteAllListener implements View.OnClickListener {
    final DownloadFragment fragment;

    DeleteAllListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        DownloadManager.getService().removeAll();
        DownloadFragment.downloadAdapter.notifyDataSetChanged();
    }
}
