/*
 * Handles taps on a downloaded-audio row. In edit mode a tap toggles the row's checkbox. Outside
 * edit mode it starts the DOWNLOAD channel from this audio and logs a UI analytics event.
 */
package com.valrorel.fragment;

import android.view.View;

import com.selranex.settings.DeviceUtils;
import com.valrorel.cache.ChannelPlayRecordManager;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.loader.ChannelManager;
import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.AnalyticsTracker;

final class AudioClickListener implements View.OnClickListener {
    final DownloadBoxAdapter adapter;
    private final AudioViewHolder holder;
    private final KaoLaAudio audio;

    AudioClickListener(DownloadBoxAdapter adapter, AudioViewHolder viewHolder, KaoLaAudio aAudio) {
        this.adapter = adapter;
        this.holder = viewHolder;
        this.audio = aAudio;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.fragment.editMode) {
            // setChecked fires the AudioCheckListener that getChildView attaches, so the selection
            // bookkeeping happens there, not here.
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
        } else {
            // Otherwise this writes a play record for the audio on the DOWNLOAD channel, reloads the
            // DOWNLOAD queue at that audio, and restarts the channel there (playChannel stops the
            // current audio).
            ChannelItem channel = ChannelManager.getChannel(ChannelItem.ChannelType.DOWNLOAD);
            ChannelPlayRecordManager.getInstance().recordProgress(channel.frequencyId, audio.getId(), audio.getAudioLength(), 0);
            PlaybackManager.getInstance().restoreDownloadPosition();
            // The index is read after restoreDownloadPosition has reloaded the queue, so
            // playChannel starts where that reload placed it.
            int channelIndex = PlaybackManager.getInstance().getDownloadPosition();
            PlaybackManager.getInstance().playChannel(ChannelItem.ChannelType.DOWNLOAD, channelIndex);
            // The event label carries the current network type from DeviceUtils.
            AnalyticsTracker.onUiEvent("点击播放音频", "下载管理_" + DeviceUtils.getNetworkType());
        }
    }
}
