/*
 * Runnable that shows already loaded news items on a tab, restoring the page index saved in the
 * fragment's preferences under its page key, then sets the result state.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Column;

import java.util.List;

final class NewsTabRestoreTask implements Runnable {
    private final List<Column> hotItems;

    final NewsTabFragment owner;

    NewsTabRestoreTask(NewsTabFragment owner, List<Column> hotItems) {
        this.owner = owner;
        this.hotItems = hotItems;
    }

    @Override
    public final void run() {
        // Defaults to -1 when nothing was saved under the key.
        this.owner.pageIndex = this.owner.preferences.getInt(this.owner.pageKey, -1);
        this.owner.showItems(this.hotItems, this.owner.pageIndex);
        this.owner.setResultType(NewsTabFragment.ResultType.RESULT);
    }
}
