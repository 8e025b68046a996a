/*
 * Runnable that PlaylistCallback posts with a 500 ms delay; it passes the fetched hot items to
 * showPlaylist on the callback's owning fragment.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Hot;

import java.util.List;

final class PlaylistTask implements Runnable {
    private final List<Hot> hotItems;

    final PlaylistCallback owner;

    PlaylistTask(PlaylistCallback owner, List<Hot> hotItems) {
        this.owner = owner;
        this.hotItems = hotItems;
    }

    @Override
    public final void run() {
        this.owner.owner.showPlaylist(this.hotItems);
    }
}
