/*
 * Opens the detail screen for a tapped post in the user's post list. Taps on the footer are
 * ignored.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selranex.model.Post;
import com.selranex.ui.Navigator;
import com.tingwuye.R;

final class PostItemClickListener implements AdapterView.OnItemClickListener {
	final MyPostListActivity activity;
	
	PostItemClickListener(MyPostListActivity mypostlistactivity) {
		activity = mypostlistactivity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (view != activity.footerView) {
			Post post = null;
			// The tag comes from the row if it is a TextView, or else from its post_title view. It
			// is used only as a non-null check; the post that opens is the adapter item at the
			// tapped position.
			if (view instanceof TextView) {
				post = (Post) view.getTag();
			} else {
				post = (Post) ((TextView)view.findViewById(R.id.post_title)).getTag();
			}
			if (post != null) {
				post = (Post) activity.adapter.getItem(position);
				Navigator.openPostDetail(activity, post);
			}
		}
	}

}
