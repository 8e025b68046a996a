package com.solvezo.weizhangchaxun.view.stickylistheaders;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list that keeps the header of the topmost row's group pinned at its top (in the top padding)
 * when the adapter is a StickyHeaderAdapter; the next group's first row pushes it up.
 */
public class StickyListHeadersListView extends ListView {
	private View header = null;
	private long headerId = Long.MIN_VALUE;

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Drops the pinned header, so it is made again from the adapter's current data. */
	public final void invalidateHeaders() {
		headerId = Long.MIN_VALUE;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		ListAdapter adapter = getAdapter();
		if (!(adapter instanceof StickyHeaderAdapter) || getChildCount() == 0)
			return;
		StickyHeaderAdapter sticky = (StickyHeaderAdapter) adapter;
		int first = getFirstVisiblePosition();
		if (first < 0 || first >= adapter.getCount())
			return;
		long id = sticky.getHeaderId(first);
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (header == null || id != headerId || header.getWidth() != width) {
			header = sticky.getHeaderView(first, header, this);
			headerId = id;
			header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			header.layout(0, 0, width, header.getMeasuredHeight());
		}
		int offset = 0;
		for (int i = 1; i < getChildCount() && first + i < adapter.getCount(); i++) {
			if (sticky.getHeaderId(first + i) != id) {
				int top = getChildAt(i).getTop();
				if (top < header.getHeight())
					offset = top - header.getHeight();
				break;
			}
		}
		canvas.save();
		canvas.translate(getPaddingLeft(), offset);
		header.draw(canvas);
		canvas.restore();
	}
}
