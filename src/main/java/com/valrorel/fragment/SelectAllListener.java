/*
 * Handles the select-all checkbox in the download box. Checking it selects every album and its
 * audios through setColumnSelected, and unchecking it clears the whole selection.
 */
package com.valrorel.fragment;

import android.view.View;
import android.widget.CheckBox;

import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;

import java.util.List;
import java.util.Map;

final class SelectAllListener implements View.OnClickListener {
    final DownloadBoxFragment fragment;

    SelectAllListener(DownloadBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        CheckBox checkBox = (CheckBox) v;
        // The box has already toggled when onClick runs, so isChecked gives the new state.
        if (checkBox.isChecked()) {
            for (Map.Entry<Column, List<KaoLaAudio>> set : DownloadBoxFragment.columnAudios.entrySet()) {
                fragment.adapter.setColumnSelected(set.getKey(), true);
            }
        } else {
            fragment.adapter.clearSelection();
        }
    }
}
