/*
 * Caches a news category's fetched tag list under the key NewsCategoryFragment checks for expiry,
 * then posts NewsCategoryTask to build the tabs 500 ms later.
 */
package com.valrorel.fragment.category;

import android.os.Handler;

import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.request.RequestListener;

import java.util.List;

final class NewsCategoryCallback implements RequestListener {
    final NewsCategoryFragment owner;

    NewsCategoryCallback(NewsCategoryFragment owner) {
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
        // A result that is not a list, or an empty argument array, throws inside this block; the
        // exception is printed and nothing is cached or shown.
        try {
            @SuppressWarnings("unchecked") List<TagInfo> tagInfos = (List<TagInfo>) objects[0];
            LoadCache.getInstance().save(this.owner.categoryId, -1, 5, tagInfos);
            new Handler().postDelayed(new NewsCategoryTask(this, tagInfos), 500);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
