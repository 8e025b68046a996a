/*
 * Shows one sorted list of posts for a topic, with pull-to-refresh, loading on scroll and a footer
 * that reports loading state. Topic and sort type arrive in the arguments bundle. The adapter,
 * footer and list are built in onCreateView, and the first load runs in onActivityCreated, after
 * those views exist. loadPosts sends its reply either to RefreshCallback, which replaces the list,
 * or to LoadMoreCallback, which extends it; both finish through onLoadFinished. The posts list and
 * loadState are shared with those callbacks and with PostScrollListener, which sets state 2 before
 * asking for more.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selranex.adapter.PostAdapter;
import com.selranex.model.Post;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TrafficApi;
import com.selranex.ui.PullToRefreshListView;
import com.selranex.settings.DeviceUtils;
import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class PostListFragment extends Fragment {
    /**
     * Sort values passed to the server request; PostListPagerAdapter maps page 1 to SORT_HOT and
     * every other page to SORT_LATEST.
     */
    public static int SORT_LATEST = 0;
    public static int SORT_HOT = 1;

    private int topicType;
    private int sortType;

    private PostAdapter adapter;
    PullToRefreshListView listView;
    View footerView;
    TextView footerText;
    ProgressBar footerProgress;
    /**
     * The adapter receives this same list object, so the callbacks edit it in place and then
     * notify the adapter.
     */
    List<Post> posts = new ArrayList<Post>();
    // 1: more can be loaded, 2: loading, 3: everything loaded
    int loadState = 1;
    /**
     * Each callback is created once per fragment and reused for every request of its kind.
     */
    TaskListenerAdapter loadMoreCallback = new LoadMoreCallback(this);
    TaskListenerAdapter refreshCallback = new RefreshCallback(this);

    /**
     * Stores both values in the arguments bundle, which onCreate reads back.
     */
    public static PostListFragment newInstance(int topicType, int sortType) {
        PostListFragment fragment = new PostListFragment();
        Bundle args = new Bundle();
        args.putInt("topicType", topicType);
        args.putInt("sortType", sortType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortType = getArguments().getInt("sortType");
        topicType = getArguments().getInt("topicType");
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The initial load needs the footer and list views, which onCreateView has built before
        // this callback runs.
        loadPosts(false);
    }

    /**
     * 加载完成后显示总是，也是为了让foot显示出来
     */
    void onLoadFinished(int entries, boolean scrollToHead) {
        // The footer text follows loadState: 1 shows load_more and any other state shows
        // load_full. A result with no entries then overrides either with load_empty.
        if (this.loadState == 1) {
            footerText.setText(R.string.load_more);
        } else {
            footerText.setText(R.string.load_full);
        }

        if (entries > 0) {
            adapter.notifyDataSetChanged();
        } else {
            footerText.setText(R.string.load_empty);
        }

        footerProgress.setVisibility(View.GONE);
        // Called on every finish, so the pull-to-refresh state is reset even when nothing came
        // back.
        listView.onRefreshComplete();
        // Only a refresh jumps back to the first row; load-more keeps the scroll position.
        if (scrollToHead)
            listView.setSelection(0);
    }

    void loadPosts(boolean loadMore) {
        // When offline, no request is sent; the state returns to 1 so a later scroll can try
        // again, and the footer shows the empty text.
        if (!DeviceUtils.isNetworkAvailable()) {
            Toast.makeText(getActivity(), "网络错误", Toast.LENGTH_SHORT).show();
            loadState = 1;
            onLoadFinished(0, true);
        } else {
            // A refresh asks from the start, with skip 0 and last id "-1". Load-more skips the
            // posts already held and passes the last post's id; for example, 20 posts held gives
            // skip 20 and the id of posts.get(19).
            int skipCount = 0;
            String lastPostId = "-1";

            // Calling load-more on an empty list falls back to the refresh parameters, but the
            // reply still goes to loadMoreCallback.
            if (!posts.isEmpty() && loadMore) {
                skipCount = posts.size();
                lastPostId = posts.get(skipCount - 1).getPostId();
            }

            HttpRequestTask task = TrafficApi.getInstance().getPostList(
                    topicType, sortType, skipCount, lastPostId);
            if (loadMore) {
                task.setListener(loadMoreCallback);
            } else {
                task.setListener(refreshCallback);
            }
            task.execute();
            MobclickAgent.onEvent(getActivity(), "100");
        }
    }

    /**
     * Inserts a newly published post just before the first regular post, so it follows any top
     * posts: [top, top, regular] becomes [top, top, new, regular]. A null post is ignored and the
     * view is left untouched.
     */
    public final void addPost(Post post) {
        if (post != null) {
            boolean inserted = false;
            for (int i = 0; i < posts.size(); i++) {
                if (!posts.get(i).getIsTopPost()) {
                    posts.add(i, post);
                    inserted = true;
                    break;
                }
            }
            // no regular post in the list yet: append after the top posts
            if (!inserted) {
                posts.add(post);
            }
        } else {
            return;
        }

        adapter.notifyDataSetChanged();
        footerProgress.setVisibility(View.GONE);
        listView.onRefreshComplete();
        listView.setSelection(0);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The adapter must exist before onLoadFinished calls notifyDataSetChanged.
        adapter = new PostAdapter(getActivity(), posts);

        footerView = inflater.inflate(R.layout.listview_footer, container,
                false);
        footerText = (TextView) footerView
                .findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.listview_foot_progress);

        View rootView = inflater.inflate(R.layout.list_post, container, false);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.post_listview);
        footerView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added before setAdapter, which older ListView versions require for footers; footerView
        // is also the reference that the scroll and click listeners compare against.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new PostItemClickListener2(this));
        listView.setOnScrollListener(new PostScrollListener(this));
        // Pull-to-refresh reloads from the start through loadPosts(false).
        listView.onRefreshListener = new PostRefreshListener(this);

        return rootView;
    }
}
