/*
 * Deletes the audios selected in the download box. For each selected id it removes the local file
 * and the AudioTable row, but skips the audio now playing and shows a toast. It then leaves edit
 * mode, rebuilds the groups and refreshes the list, bars and buttons.
 */
package com.valrorel.fragment;

import android.view.View;

import com.valrorel.cache.AudioTable;
import com.valrorel.domain.KaoLaAudio;
import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;

import java.io.File;

final class DeleteSelectedListener implements View.OnClickListener {
    final DownloadBoxFragment fragment;

    DeleteSelectedListener(DownloadBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Audio playingAudio = PlayerHolder.getPlayer().getCurrentAudio();
        AudioTable table = AudioTable.getInstance();
        for (long audioId : fragment.adapter.selectedAudioIds) {
            // The playing audio's id stays in the selection until clearSelection runs at the end.
            if (playingAudio != null && playingAudio.getId() == audioId) {
                fragment.showToast("正在播放的不能删除");
                continue;
            }
            KaoLaAudio audio = (KaoLaAudio) table.findById(audioId);
            File file = new File(audio.getLocalPath());
            file.delete();
            table.deleteById(audioId);
        }

        fragment.editMode = false;

        // Rebuilding columnAudios before notifyDataSetChanged makes the list read a map without
        // the deleted rows.
        DownloadBoxFragment.loadAudioGroups();
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshDownloadBar();
        fragment.updateHeaderButtons();
        fragment.adapter.clearSelection();
    }
}
