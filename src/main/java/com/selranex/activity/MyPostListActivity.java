/*
 * Paged list of the user's posts. loadMore requests the next page, using the current post count
 * and the id of the last post as the cursor, and MyPostsLoadTask receives the result. updateFooter
 * sets the footer text from page and the returned count. The adapter is built on the same posts
 * list, so entries appended to it appear after notifyDataSetChanged, and a scroll listener can
 * trigger further loads.
 */
package com.selranex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.selranex.adapter.PostAdapter;
import com.selranex.model.Post;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TrafficApi;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

public class MyPostListActivity extends HeaderActivity {

	ListView listView;
	PostAdapter adapter;
	View footerView;
	TextView footerMoreText;
	ProgressBar footerProgress;
	List<Post> posts = new ArrayList<Post>();
	/**
	 * updateFooter reads page; loadMore resets it when the network is unavailable.
	 */
	int page = 1;
	/**
	 * Receives each page request's result.
	 */
	TaskListenerAdapter loadListener = new MyPostsLoadTask(this);

	public final void loadMore() {
		// 如果网络不可用，提示错误，并返回
		if (!DeviceUtils.isNetworkAvailable()) {
			Toast.makeText(this, "网络错误", Toast.LENGTH_SHORT).show();
			// On network failure page goes back to 1, and the footer shows the empty text because
			// the count passed is 0.
			page = 1;
			updateFooter(0);
			return;
		}
		// 加载更多数据
		String cursor = "-1";
		int lastIndex = 0;
		if (!posts.isEmpty()) {
			lastIndex = posts.size();
			cursor = posts.get(lastIndex - 1).getPostId();
		}
		HttpRequestTask request = TrafficApi.getInstance().getMyPostList(
				lastIndex, cursor);
		request.setListener(loadListener);
		request.execute();
	}

	/**
	 * page 1 shows the load-more text and any other page the full text. A count of 0 replaces
	 * either with the empty text, and every call hides the progress bar and jumps back to the
	 * first row.
	 */
	public final void updateFooter(int listCount) {
		if (page == 1) {
			footerMoreText.setText(R.string.load_more);
		} else {
			footerMoreText.setText(R.string.load_full);
		}
		if (listCount > 0) {
			adapter.notifyDataSetChanged();
		} else {
			this.footerMoreText.setText(R.string.load_empty);
		}
		footerProgress.setVisibility(View.GONE);
		listView.setSelection(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_my_post);
		bindViews();
		setTitle("我发表的");

		adapter = new PostAdapter(this, posts);
		// 分页footer
		footerView = View.inflate(this, R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		// 分页listView
		listView = (ListView) findViewById(R.id.my_post_listview);
		footerView.setLayoutParams(new ListView.LayoutParams(
				ListView.LayoutParams.MATCH_PARENT,
				ListView.LayoutParams.WRAP_CONTENT));

		// The footer is added before setAdapter, which older Android versions require for footer
		// views.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostItemClickListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		// Requests the first page as soon as the screen is built.
		loadMore();
	}
}
