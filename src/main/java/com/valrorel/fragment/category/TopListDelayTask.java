/*
 * Runnable posted 500 ms after the local loader's onDataLoaded; it passes that hot list to
 * showTopList on the fragment.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Hot;

import java.util.List;

final class TopListDelayTask implements Runnable {
    private final List<Hot> hotItems;

    final TopListFragment owner;

    TopListDelayTask(TopListFragment owner, List<Hot> hotItems) {
        this.owner = owner;
        this.hotItems = hotItems;
    }

    @Override
    public final void run() {
        this.owner.showTopList(this.hotItems);
    }
}
