/*
 * Takes a fetched result for a top list and keeps only the hot items of its first tag. It caches
 * them under the (listId, -1, 6) key TopListFragment checks for expiry, and shows them 500 ms
 * later through TopListTask.
 */
package com.valrorel.fragment.category;

import android.os.Handler;

import com.valrorel.domain.Hot;
import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.request.RequestListener;

import java.util.List;

final class TopListCallback implements RequestListener {
    final TopListFragment owner;

    TopListCallback(TopListFragment owner) {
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
        // A failed cast or a missing argument is printed and dropped; a null or empty list, or a
        // first tag without items, also leaves the cache and the list unchanged.
        try {
            @SuppressWarnings("unchecked") List<TagInfo> tagInfos = (List<TagInfo>) objects[0];
            if (tagInfos == null || tagInfos.size() <= 0) {
                return;
            }
            List<Hot> hotItems = tagInfos.get(0).getHotItems();
            if (hotItems != null && hotItems.size() > 0) {
                LoadCache.getInstance().save(this.owner.listId, -1, 6, hotItems);
                new Handler().postDelayed(new TopListTask(this, hotItems), 500);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
