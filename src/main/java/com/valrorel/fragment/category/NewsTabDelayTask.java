/*
 * Runnable that NewsTabCallback posts: it shows the fetched items on the tab fragment, then
 * switches that fragment to its result state.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Column;

import java.util.List;

final class NewsTabDelayTask implements Runnable {
    private final List<Column> hotItems;

    final NewsTabCallback owner;

    NewsTabDelayTask(NewsTabCallback owner, List<Column> hotItems) {
        this.owner = owner;
        this.hotItems = hotItems;
    }

    @Override
    public final void run() {
        // pageIndex is read when this runs, not when the task was posted.
        this.owner.owner.showItems(this.hotItems, this.owner.owner.pageIndex);
        this.owner.owner.setResultType(NewsTabFragment.ResultType.RESULT);
    }
}
