/*
 * Flow layout that places its children left to right, wraps them onto new rows, and puts a
 * density-scaled gap around items and between rows. onMeasure sorts the already measured children
 * into rows and caches one BreakSpan per row in lines. onLayout walks the children again in the
 * same order and reads each row's span to do two things: share the row's spare width out among its
 * children, and centre each child vertically in the row. onLayout therefore relies on onMeasure
 * having filled lines for the current children and width.
 */
package com.valrorel.fragment.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class AutoBreakLayout extends FrameLayout {

	/**
	 * Gap in pixels before the first item of a row, between items, above the first row and between
	 * rows.
	 */
	private int itemSpacing = 0;

	/**
	 * The child count and width from the last full row computation; onMeasure reuses lines while
	 * both are unchanged.
	 */
	private int lastChildCount = 0;
	private int lastWidth = 0;

	// one entry per row: item count, leftover width, row height
	private ArrayList<BreakSpan> lines = new ArrayList<BreakSpan>();

	public AutoBreakLayout(Context context) {
		super(context);
		initSpacing(context);
	}

	public AutoBreakLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSpacing(context);
	}

	public AutoBreakLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSpacing(context);
	}

	private void initSpacing(Context context) {
		// 6dp rounded to the nearest pixel: density 1.5 gives (int)(9 + 0.5) = 9, and density 2.0
		// gives 12.
		itemSpacing = (int)(context.getResources().getDisplayMetrics().density * 6 + 0.5f);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int layoutWidth = 0;
		int height = 0;
		int padding = 0;
		int left = itemSpacing;
		int top = 0 + itemSpacing;
		int line = 0;
		int weight = 1;
		int childSpacing = 0;
		int childNum = getChildCount();
		layoutWidth = getMeasuredWidth();
		for (int i = 0; i < childNum; ++i) {
			View view = getChildAt(i);
			int width = view.getMeasuredWidth();
			height = view.getMeasuredHeight();
			// The row's spare width is split evenly: a row of 2 items with 70 px left over widens
			// each child by 35 px.
			if (line < lines.size()) {
				padding = (int)(lines.get(line).third);
				weight = (int)(lines.get(line).first);
				if (weight > 0) {
					childSpacing = (int)((lines.get(line).second) / weight);
				}
			}
			if (left + width + itemSpacing > layoutWidth) {
				// onMeasure gives a first child wider than the whole layout a row of its own with
				// count 1. So it is placed on the current row, and the next row begins after it.
				if (weight == 1 && i == 0) {
					view.layout(left, top + (padding - height) / 2, left + width + childSpacing, top + height + (padding - height) / 2);
					left = itemSpacing;
					top = top + padding + itemSpacing;
					line++;
				} else {
					left = itemSpacing;
					top = top + padding + itemSpacing;
					line++;
					if ( line < lines.size()) {
						padding = (int)(lines.get(line).third);
						weight = (int)(lines.get(line).first);
						if (weight > 0) {
							childSpacing = (int)((lines.get(line).second) / weight);
						}
					}
					if (left + width + itemSpacing > layoutWidth) {
						view.layout(left, top + (padding - height) / 2, left + width + childSpacing, top + height +(padding- height) / 2);
						left = itemSpacing;
						top = top + padding + itemSpacing;
						line++;
					} else {
						view.layout(left, top + (padding - height) / 2, left + width + childSpacing, top + height + (padding - height) / 2);
						left = left + width + childSpacing + itemSpacing;
					}
				}
			}else {
				view.layout(left, top + (padding - height) / 2, left + width + childSpacing, top + height + (padding - height) / 2);
				left = left + width + childSpacing + itemSpacing;
			}
		}
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth();
		int childNum = getChildCount();
		// Child count and width match the cached rows, so the height is summed from lines without
		// walking the children again. A change in child sizes alone does not rebuild the cache.
		if (lastChildCount == childNum && width == lastWidth) {
			int layoutWidth = resolveSize(width, widthMeasureSpec);
			int layoutHeight = itemSpacing;
			for (BreakSpan span : lines) {
				layoutHeight += span.third + itemSpacing;
			}
			int layoutHeightSpec = resolveSize(layoutHeight, heightMeasureSpec);
			setMeasuredDimension(layoutWidth, layoutHeightSpec);
			return;
		}
		lastChildCount = childNum;
		lastWidth = width;
		lines.clear();
		int left = itemSpacing;
		int top = 0;
		int max = itemSpacing;
		int lineCount = 0;
		for (int i = 0; i < childNum; ++i) {
			View v = getChildAt(i);
			final int w = v.getMeasuredWidth();
			final int h = v.getMeasuredHeight();
			left = left + w + itemSpacing;
			lineCount++;
			if (left >= width) {
				if (lineCount < 2) {
					lines.add(new BreakSpan(this, lineCount, width - itemSpacing
							- w - itemSpacing, h));
					left = itemSpacing;
					top = 0;
					lineCount = 0;
				} else {
					// Closes the previous row without this child, then opens a new row that holds
					// it. Example: width 300, gap 10, three 100 px children. The third child
					// brings left to 340, so a row of 2 is stored with 300 - (340 - 110) = 70
					// spare px, and left restarts at 120.
					lines.add(new BreakSpan(this, lineCount - 1, width - (left - w - itemSpacing), top));
					top = h;
					left = itemSpacing + w + itemSpacing;
					lineCount = 1;
				}
				max = max + lines.get(lines.size() - 1).third + itemSpacing;
			} else {
				top = Math.max(top, h);
			}
		}
		// Stores the last row, which is still open; in the example above it holds 1 child with 300
		// - 120 = 180 spare px.
		if (lineCount > 0) {
			lines.add(new BreakSpan(this, lineCount, width - left, top));
			max = max + top + itemSpacing;
		}
		int layoutWidth = resolveSize(width, widthMeasureSpec);
		int layoutHeight = resolveSize(max, heightMeasureSpec);
		setMeasuredDimension(layoutWidth, layoutHeight);
	}

}
