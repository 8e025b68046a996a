/*
 * Runnable that MusicCategoryCallback posts with a 500 ms delay; it hands the fetched tag list to
 * showMusicTabs on the callback's owning fragment.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.TagInfo;

import java.util.List;

final class MusicTabsDelayTask implements Runnable {
    private final List<TagInfo> tagInfos;

    final MusicCategoryCallback owner;

    MusicTabsDelayTask(MusicCategoryCallback owner, List<TagInfo> tagInfos) {
        this.owner = owner;
        this.tagInfos = tagInfos;
    }

    @Override
    public final void run() {
        this.owner.owner.showMusicTabs(this.tagInfos);
    }
}
