/*
 * Receives on-demand module data and turns it into the ONDEMAND channel queue. On code 0 with a
 * ModuleData first argument, each ProgramRef in itemList becomes a "moduleId,columnId,folderId"
 * string, the list replaces that channel's queue, and playback of index 0 is posted.
 */
package com.valrorel.loader;

import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.ModuleData;
import com.valrorel.domain.ProgramRef;
import com.valrorel.request.RequestListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 点播电台
 */
final class OnDemandCallback implements RequestListener {
    final PlaybackManager manager;

    OnDemandCallback(PlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onProgress(int code, Object... args) {
        // Other codes, and code 0 with a different first argument, are ignored.
        if (code == 0 && args[0] instanceof ModuleData) {
            ModuleData moduleData = (ModuleData)args[0];
            PlaybackManager playbackManager = this.manager;
            ChannelType type = ChannelType.ONDEMAND;
            ProgramRef ref;
            List entries;
            // A ref with moduleId 5, columnId 12 and folderId 3 becomes "5,12,3"; an empty or null
            // itemList sets the queue to null, yet index 0 is still posted.
            if (moduleData.itemList != null && moduleData.itemList.size() > 0) {
                entries = new ArrayList();
                Iterator iterator = moduleData.itemList.iterator();

                while (iterator.hasNext()) {
                    ref = (ProgramRef)iterator.next();
                    entries.add(ref.moduleId + "," + ref.columnId + "," + ref.folderId);
                }
            } else {
                entries = null;
            }

            playbackManager.setChannelQueue(type, entries);
            this.manager.postChannelIndex(ChannelType.ONDEMAND, 0);
        }
    }

    @Override
    public final void onStart() {
    }
}
