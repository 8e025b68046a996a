/*
 * Runnable posted by NewsCategoryCallback with a 500 ms delay; it passes the fetched tag list to
 * showNewsTabs on the callback's owning fragment.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.TagInfo;

import java.util.List;

final class NewsCategoryTask implements Runnable {
    private final List<TagInfo> tagInfos;

    final NewsCategoryCallback owner;

    NewsCategoryTask(NewsCategoryCallback owner, List<TagInfo> tagInfos) {
        this.owner = owner;
        this.tagInfos = tagInfos;
    }

    @Override
    public final void run() {
        this.owner.owner.showNewsTabs(this.tagInfos);
    }
}
