/*
 * Opens the download task list: a tap on the download bar starts a CommonActivity hosting a new
 * DownloadFragment.
 */
package com.valrorel.fragment;

import android.view.View;

import com.valrorel.activity.CommonActivity;

final class OpenDownloadListener implements View.OnClickListener {
    final DownloadBoxFragment fragment;

    OpenDownloadListener(DownloadBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CommonActivity.startWithFragment(fragment.getActivity(), new DownloadFragment());
    }
}
