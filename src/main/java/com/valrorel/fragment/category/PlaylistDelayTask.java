/*
 * Runnable posted 500 ms after the local loader's onDataLoaded; it hands that hot list to the
 * fragment's showPlaylist.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Hot;

import java.util.List;

final class PlaylistDelayTask implements Runnable {
    private final List<Hot> hotItems;

    final PlaylistFragment owner;

    PlaylistDelayTask(PlaylistFragment owner, List<Hot> hotItems) {
        this.owner = owner;
        this.hotItems = hotItems;
    }

    @Override
    public final void run() {
        this.owner.showPlaylist(this.hotItems);
    }
}
