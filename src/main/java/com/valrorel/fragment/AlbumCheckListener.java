/*
 * Handles taps on an album row's checkbox in the download box. It selects or clears every
 * downloaded audio of that album through the adapter. It then sets the fragment's select-all box
 * to match whether all audios are now selected.
 */
package com.valrorel.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.valrorel.domain.Column;

final class AlbumCheckListener implements View.OnClickListener {
    final DownloadBoxAdapter adapter;
    private final Column column;

    AlbumCheckListener(DownloadBoxAdapter adapter, Column column) {
        this.adapter = adapter;
        this.column = column;
    }

    @Override
    public final void onClick(View v) {
        // A checkbox toggles itself before its click listener runs, so isChecked here already
        // gives the new state.
        CheckBox checkBox = (CheckBox) v;
        if (checkBox.isChecked()) {
            adapter.setColumnSelected(column, true);
        } else {
            adapter.setColumnSelected(column, false);
        }

        if (adapter.isAllSelected()) {
            adapter.fragment.selectAllBox.setChecked(true);
        } else {
            adapter.fragment.selectAllBox.setChecked(false);
        }
    }
}
