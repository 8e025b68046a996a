/*
 * Runnable posted 500 ms after the local loader's onTagsLoaded; it passes the tag list straight to
 * the fragment's showMusicTabs.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.TagInfo;

import java.util.List;

final class MusicTabsTask implements Runnable {
    private final List<TagInfo> tagInfos;

    final MusicCategoryFragment owner;

    MusicTabsTask(MusicCategoryFragment owner, List<TagInfo> tagInfos) {
        this.owner = owner;
        this.tagInfos = tagInfos;
    }

    @Override
    public final void run() {
        this.owner.showMusicTabs(this.tagInfos);
    }
}
