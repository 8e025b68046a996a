/*
 * Takes a fetched tag list for a category and uses only the hot items of its first tag. It caches
 * them under the (categoryId, -1, 8) key that PlaylistFragment checks, and shows them 500 ms later
 * through PlaylistTask.
 */
package com.valrorel.fragment.category;

import android.os.Handler;

import com.valrorel.domain.Hot;
import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.request.RequestListener;

import java.util.List;

final class PlaylistCallback implements RequestListener {
    final PlaylistFragment owner;

    PlaylistCallback(PlaylistFragment owner) {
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
        @SuppressWarnings("unchecked") List<TagInfo> tagInfos = (List<TagInfo>) objects[0];
        // A null or empty list, or a first tag without hot items, ends here with nothing cached or
        // shown.
        if (tagInfos == null || tagInfos.size() <= 0) {
            return;
        }
        List<Hot> hotItems = tagInfos.get(0).getHotItems();
        if (hotItems == null || hotItems.size() <= 0) {
            return;
        }
        LoadCache.getInstance().save(this.owner.categoryId, -1, 8, hotItems);
        new Handler().postDelayed(new PlaylistTask(this, hotItems), 500);
    }
}
