/*
 * Closes the post-list screen when its back control is clicked, using the platform's slide
 * animations so the previous screen slides in from the left.
 */
package com.selranex.activity;

import android.view.View;

/**
 * 返回
 */
final class BackClickListener implements View.OnClickListener {
    final PostListActivity activity;

    BackClickListener(PostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
        // Must come right after finish(), because the animation pair applies to the transition
        // that finish() starts.
        activity.overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
    }
}
