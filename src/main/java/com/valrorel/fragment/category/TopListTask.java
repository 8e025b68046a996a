/*
 * Runnable posted by TopListCallback after 500 ms; it passes the fetched hot items to showTopList
 * on the callback's owning fragment.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Hot;

import java.util.List;

final class TopListTask implements Runnable {
    private final List<Hot> hotItems;

    final TopListCallback owner;

    TopListTask(TopListCallback owner, List<Hot> hotItems) {
        this.owner = owner;
        this.hotItems = hotItems;
    }

    @Override
    public final void run() {
        this.owner.owner.showTopList(this.hotItems);
    }
}
