package com.selranex.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with a header at position 0 that appears when the list, scrolled to the top, is pulled
 * down. Released far enough, it shows "refreshing" and calls onRefreshListener until
 * onRefreshComplete. The owner's scroll listener passes onScroll and onScrollStateChanged on.
 */
public class PullToRefreshListView extends ListView {
	private static final int STATE_DONE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_REFRESHING = 3;

	public ActionListener onRefreshListener = null;

	private LinearLayout headerView;
	private TextView headerText;
	private ProgressBar headerProgress;
	private int headerHeight;
	private int state = STATE_DONE;
	private boolean recording = false;
	private float startY;
	private int firstItemIndex = 0;
	private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.HORIZONTAL);
		headerView.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		headerView.addView(headerProgress);
		headerText = new TextView(context);
		headerText.setPadding((int) (8 * density), 0, 0, 0);
		headerHeight = (int) (50 * density);
		// the text row is headerHeight tall, so the top padding of -headerHeight hides it all
		headerText.setMinHeight(headerHeight);
		headerText.setGravity(Gravity.CENTER_VERTICAL);
		headerView.addView(headerText);
		headerView.setPadding(0, -headerHeight, 0, 0);
		addHeaderView(headerView, null, false);
	}

	private void updateHeader() {
		switch (state) {
		case STATE_PULL:
			headerProgress.setVisibility(View.GONE);
			headerText.setText("下拉刷新");
			break;
		case STATE_RELEASE:
			headerProgress.setVisibility(View.GONE);
			headerText.setText("松开刷新");
			break;
		case STATE_REFRESHING:
			headerProgress.setVisibility(View.VISIBLE);
			headerText.setText("正在刷新…");
			headerView.setPadding(0, 0, 0, 0);
			break;
		default:
			headerProgress.setVisibility(View.GONE);
			headerText.setText("下拉刷新");
			headerView.setPadding(0, -headerHeight, 0, 0);
			break;
		}
	}

	public void onRefreshComplete() {
		state = STATE_DONE;
		updateHeader();
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		firstItemIndex = firstVisibleItem;
	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		this.scrollState = scrollState;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (firstItemIndex == 0) {
				recording = true;
				startY = event.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!recording && firstItemIndex == 0) {
				recording = true;
				startY = event.getY();
			}
			if (recording && state != STATE_REFRESHING) {
				int distance = (int) ((event.getY() - startY) / 2);
				if (distance > 0 && scrollState != OnScrollListener.SCROLL_STATE_FLING) {
					state = distance >= headerHeight ? STATE_RELEASE : STATE_PULL;
					updateHeader();
					headerView.setPadding(0, distance - headerHeight, 0, 0);
				} else if (state != STATE_DONE) {
					state = STATE_DONE;
					updateHeader();
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == STATE_RELEASE) {
				state = STATE_REFRESHING;
				updateHeader();
				if (onRefreshListener != null) {
					onRefreshListener.onAction();
				}
			} else if (state == STATE_PULL) {
				state = STATE_DONE;
				updateHeader();
			}
			recording = false;
			break;
		}
		return super.onTouchEvent(event);
	}
}
