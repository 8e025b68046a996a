/*
 * Passes scroll events on to the pull-to-refresh list and starts loading the next page when
 * scrolling stops with the footer as the last visible row. loadState guards the request: only
 * state 1 starts one, and the state becomes 2 first, so repeated scroll events do nothing until
 * LoadMoreCallback resets it.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.AbsListView;

import com.tingwuye.R;

final class PostScrollListener implements AbsListView.OnScrollListener {
    final PostListFragment fragment;

    PostScrollListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Both scroll callbacks are passed to the list view as well as handled here.
        fragment.listView.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        fragment.listView.onScrollStateChanged(view, scrollState);
        // loading next page
        if (!fragment.posts.isEmpty()) {
            boolean sd = false;
            try {
                // Any exception is swallowed and counts as the footer not being visible.
                sd = (view
                        .getPositionForView(fragment.footerView) == view
                        .getLastVisiblePosition());
            } catch (Exception localException) {
            }
            if (sd && fragment.loadState == 1) {
                fragment.loadState = 2;
                fragment.footerText.setText(R.string.load_ing);
                fragment.footerProgress.setVisibility(View.VISIBLE);
                fragment.loadPosts(true);
            }
        }
    }
}
