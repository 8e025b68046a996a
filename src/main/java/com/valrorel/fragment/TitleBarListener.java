/*
 * Forwards the download page title bar's back callback to the hosting activity's onBackPressed.
 */
package com.valrorel.fragment;

import com.galradex.ui.view.TitleBarCallback;

final class TitleBarListener implements TitleBarCallback {
    final DownloadFragment fragment;

    TitleBarListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClicked() {
        fragment.getActivity().onBackPressed();
    }
}
