package com.valrorel.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager over a looping adapter: the adapter keeps each page as child
 * position % page count. Touches reach it only through forwardTouch, and it moves forward only.
 */
public class FmViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private PagerScrollListener scrollListener;
    private final Scroller scroller;
    private int currentPage = 0;
    private int targetPage = -1;
    private float downX;
    private boolean dragging = false;

    public FmViewPager(Context context) {
        this(context, null);
    }

    public FmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public final void setPagerAdapter(PagerAdapter pagerAdapter) {
        this.adapter = pagerAdapter;
        removeAllViews();
        currentPage = 0;
        adapter.instantiateItem((View) this, 0);
        adapter.instantiateItem((View) this, 1);
        requestLayout();
    }

    public final void setScrollListener(PagerScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Animates to page and reports it to the listener once the scroll ends.
     */
    public final void scrollToPage(int page) {
        if (adapter == null || getWidth() == 0) {
            selectPage(page);
            return;
        }
        targetPage = page;
        int dx = (page - currentPage) * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, 300);
        invalidate();
    }

    public final void forwardTouch(MotionEvent ev) {
        if (adapter == null || targetPage != -1) {
            return;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                dragging = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float dx = downX - ev.getRawX();
                    scrollTo(dx > 0 ? (int) dx : 0, 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getScrollX() > getWidth() / 4) {
                        scrollToPage(currentPage + 1);
                    } else {
                        scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
                        invalidate();
                    }
                }
                break;
        }
    }

    private void selectPage(int page) {
        int old = currentPage;
        currentPage = page;
        scrollTo(0, 0);
        if (adapter != null && page != old) {
            if (old - 1 >= 0) {
                adapter.destroyItem((View) this, old - 1, null);
            }
            adapter.instantiateItem((View) this, page + 1);
        }
        requestLayout();
        if (scrollListener != null && page != old) {
            scrollListener.onPageSelected(page);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidate();
        } else if (targetPage != -1) {
            int page = targetPage;
            targetPage = -1;
            selectPage(page);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Lays the previous, current and next page side by side, the current one at 0.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int width = r - l;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int offset = 0;
            for (int page = currentPage - 1; page <= currentPage + 1; page++) {
                if (page >= 0 && page % count == i) {
                    offset = page - currentPage;
                }
            }
            child.layout(offset * width, 0, offset * width + width, b - t);
        }
    }
}
