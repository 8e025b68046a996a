/*
 * Starts loading the next page of the user's posts when a scroll state change finds the footer
 * view as the last visible row.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.AbsListView;

import com.tingwuye.R;

final class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final MyPostListActivity activity;
	
	LoadMoreScrollListener(MyPostListActivity mypostlistactivity) {
		activity = mypostlistactivity;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		// No load is tried while the list is empty.
		if (activity.posts.isEmpty()) {
			return;
		}
		boolean scrollToEnd = false; 
		// Any exception from the position lookup counts as not being at the end.
		try {
			if (view.getPositionForView(activity.footerView) == view.getLastVisiblePosition()) {
				scrollToEnd = true;
			}
		} catch (Exception e) {
		}
		// page works as a load state. Only 1 starts a load, and setting it to 2 first blocks
		// repeat loads until MyPostsLoadTask sets it back to 1, or to 3 when nothing more is left.
		if (scrollToEnd && activity.page == 1) {
			activity.page = 2;
			activity.footerMoreText.setText(R.string.load_ing);
			activity.footerProgress.setVisibility(View.VISIBLE);
			activity.loadMore();
		}
	}
}
