/*
 * Opens the detail screen for a tapped post in the list fragment and records an analytics event.
 * The Post comes from the row's own tag for plain-text rows, or from the post_title child's tag
 * for composite rows.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selranex.model.Post;
import com.selranex.ui.Navigator;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

final class PostItemClickListener2 implements AdapterView.OnItemClickListener {
    final PostListFragment fragment;

    PostItemClickListener2(PostListFragment f) {
        fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Position 0 and the footer row never open a post.
        if (position != 0 && view != fragment.footerView) {
            Post item = null;

            if (view instanceof TextView) {
                item = (Post) view.getTag();
            } else {
                TextView authorView = (TextView) view
                        .findViewById(R.id.post_title);

                item = (Post) authorView.getTag();
            }

            // Rows without a tagged Post are ignored, so no screen opens and no event is sent.
            if (item != null) {
                Navigator.openPostDetail(fragment.getActivity(), item);
                MobclickAgent.onEvent(fragment.getActivity(), "103");
            }
        }
    }
}
