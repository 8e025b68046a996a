/*
 * Flips the download box between browsing and edit mode. It clears any selection and refreshes the
 * bars, header buttons and rows, so the checkboxes appear or hide.
 */
package com.valrorel.fragment;

import android.view.View;

final class EditToggleListener implements View.OnClickListener {
    final DownloadBoxFragment fragment;

    EditToggleListener(DownloadBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.editMode = !fragment.editMode;
        fragment.adapter.clearSelection();
        fragment.refreshDownloadBar();
        fragment.updateHeaderButtons();
        fragment.adapter.notifyDataSetChanged();
    }
}
