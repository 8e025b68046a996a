/*
 * Keeps the adapter's selection in step with one audio row's checkbox. It adds or removes the
 * audio id and adjusts the count. It then resyncs the select-all box, the album's entry in
 * selectedColumnIds, the list and the delete button label.
 */
package com.valrorel.fragment;

import android.widget.CompoundButton;

import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;

final class AudioCheckListener implements CompoundButton.OnCheckedChangeListener {
    final DownloadBoxAdapter adapter;
    private final KaoLaAudio audio;
    private final Column column;

    AudioCheckListener(DownloadBoxAdapter adapter, KaoLaAudio aAudio, Column album) {
        this.adapter = adapter;
        audio = aAudio;
        column = album;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton,
                                       boolean isChecked) {
        if (isChecked) {
            // The contains checks keep selectedCount equal to the size of selectedAudioIds, so a
            // repeated event for the same state changes neither.
            if (!adapter.selectedAudioIds.contains(audio.getId())) {
                adapter.selectedAudioIds.add(audio.getId());
                adapter.selectedCount++;
            }
        } else {
            if (adapter.selectedAudioIds.contains(audio.getId())) {
                adapter.selectedAudioIds.remove(audio.getId());
                adapter.selectedCount--;
            }
        }

        if (adapter.isAllSelected()) {
            adapter.fragment.selectAllBox.setChecked(true);
        } else {
            adapter.fragment.selectAllBox.setChecked(false);
        }

        // Adding an id already in the set does nothing, so the album stays marked once all its
        // audios are selected and is unmarked as soon as one is cleared.
        if (adapter.isAudioColumnFullySelected(audio)) {
            adapter.selectedColumnIds.add(Long.valueOf(column.id));
        } else {
            adapter.selectedColumnIds.remove(Long.valueOf(column.id));
        }

        // The redraw lets the album row's checkbox pick up the updated selectedColumnIds.
        adapter.notifyDataSetChanged();
        adapter.fragment.updateDeleteButton();
    }
}
