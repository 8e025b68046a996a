/*
 * Links the list's pull-to-refresh action to a full reload in PostListFragment, which replaces the
 * current posts instead of adding to them.
 */
package com.selranex.activity;

import com.selranex.ui.ActionListener;

final class PostRefreshListener implements ActionListener {
    final PostListFragment fragment;

    PostRefreshListener(PostListFragment f) {
        fragment = f;
    }

    @Override
    public final void onAction() {
        fragment.loadPosts(false);
    }
}
