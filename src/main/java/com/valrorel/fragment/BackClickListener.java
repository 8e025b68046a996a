/*
 * Lets the download box header title act as a back button by forwarding its click to the hosting
 * activity's onBackPressed.
 */
package com.valrorel.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final DownloadBoxFragment fragment;

    BackClickListener(DownloadBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
