/*
 * Receives a music category's tag list from the network, caches it, and 500 ms later shows it as
 * tabs on the owning MusicCategoryFragment through MusicTabsDelayTask.
 */
package com.valrorel.fragment.category;

import android.os.Handler;

import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.request.RequestListener;

import java.util.List;

final class MusicCategoryCallback implements RequestListener {
    final MusicCategoryFragment owner;

    MusicCategoryCallback(MusicCategoryFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onProgress(int code, Object... objects) {
        // Any code other than 0 is ignored, so nothing is cached or shown.
        if (code == 0) {
            final List<TagInfo> tagInfos = (List<TagInfo>) objects[0];
            LoadCache.getInstance().save(this.owner.categoryId, -1, 7, tagInfos);
            new Handler().postDelayed(new MusicTabsDelayTask(this, tagInfos), 500);
        }
    }
}
