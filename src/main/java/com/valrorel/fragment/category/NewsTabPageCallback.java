/*
 * Handles a further page for a news tab: on code 0 it records the page index from objects[2] and
 * shows the items at once, with no caching and no delay, unlike NewsTabCallback.
 */
package com.valrorel.fragment.category;

import com.valrorel.domain.Column;
import com.valrorel.request.RequestListener;

import java.util.List;

final class NewsTabPageCallback implements RequestListener {
    final NewsTabFragment owner;

    NewsTabPageCallback(NewsTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int code, Object... objects) {
        if (code != 0) {
            return;
        }
        List<Column> hotItems = (List<Column>) objects[0];
        this.owner.pageIndex = (Integer) objects[2];
        this.owner.showItems(hotItems, this.owner.pageIndex);
    }
}
