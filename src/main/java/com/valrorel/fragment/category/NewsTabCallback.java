/*
 * Handles the first network page of a news tab. It stores the page index from objects[2], caches
 * the items under the tab's own (categoryId, tagId, 4) key, calls onItemsCached at once and shows
 * the items 500 ms later through NewsTabDelayTask.
 */
package com.valrorel.fragment.category;

import android.os.Handler;

import com.valrorel.domain.Column;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.request.RequestListener;

import java.util.List;

final class NewsTabCallback implements RequestListener {
    final NewsTabFragment owner;

    NewsTabCallback(NewsTabFragment owner) {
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
        LoadCache.getInstance().save(this.owner.categoryId, this.owner.tagId, 4, hotItems);
        this.owner.onItemsCached();
        new Handler().postDelayed(new NewsTabDelayTask(this, hotItems), 500);
    }
}
