/*
 * Starts loading more comments when scrolling stops with the footer row as the last visible item.
 * The activity's page field guards this: loading starts only while page is 1, and page is set to 2
 * first so later scroll events cannot start another load.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.AbsListView;

import com.tingwuye.R;

final class CommentScrollListener implements AbsListView.OnScrollListener {
    final PostDetailActivity activity;

    CommentScrollListener(PostDetailActivity a) {
        activity = a;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // loading next page
        if (!activity.comments.isEmpty()) {
            boolean sd = false;
            try {
                // Any exception here is swallowed and counts as the footer not being visible.
                sd = (view.getPositionForView(activity.footerView) == view
                        .getLastVisiblePosition());
            } catch (Exception localException) {
            }
            if (sd && activity.page == 1) {
                activity.page = 2;
                activity.footerText.setText(R.string.load_ing);
                activity.footerProgress.setVisibility(View.VISIBLE);
                activity.loadComments(0);
            }
        }
    }
}
