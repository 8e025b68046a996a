package com.valrorel.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Horizontal pager of the lock screen (and, as FmViewPager, of the player). The adapter keeps each
 * page as child position % child count. Touches come from the activity through handleTouch; it
 * moves forward only unless backward is set.
 */
public class ScreenOnViewPager extends ViewGroup {
    private PagerAdapter adapter;
    private ScreenOnPagerListener listener;
    private final Scroller scroller;
    protected int currentPage = 0;
    protected boolean backward = false;
    private int targetPage = -1;
    private float downX;
    private boolean dragging = false;

    public ScreenOnViewPager(Context context) {
        this(context, null);
    }

    public ScreenOnViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public final void setPageAdapter(PagerAdapter pagerAdapter) {
        this.adapter = pagerAdapter;
        removeAllViews();
        currentPage = 0;
        adapter.instantiateItem((View) this, 0);
        if (adapter.getCount() > 1) {
            adapter.instantiateItem((View) this, 1);
        }
        requestLayout();
    }

    public final void setPageListener(ScreenOnPagerListener pageListener) {
        this.listener = pageListener;
    }

    /**
     * Lays the pages out again and lets the listener redraw.
     */
    public final void refreshPages() {
        requestLayout();
        invalidate();
        if (listener != null) {
            listener.refreshView();
        }
    }

    public final void scrollToPage(int page) {
        if (adapter == null || page < 0 || page >= adapter.getCount()) {
            return;
        }
        if (getWidth() == 0) {
            selectPage(page);
            return;
        }
        targetPage = page;
        int dx = (page - currentPage) * getWidth() - getScrollX();
        scroller.startScroll(getScrollX(), 0, dx, 0, 300);
        invalidate();
    }

    public final void handleTouch(MotionEvent ev) {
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
                    int dx = (int) (downX - ev.getRawX());
                    if (dx > 0 && currentPage + 1 >= adapter.getCount()) {
                        dx = 0;
                    }
                    if (dx < 0 && (!backward || currentPage == 0)) {
                        dx = 0;
                    }
                    scrollTo(dx, 0);
                    if (listener != null) {
                        listener.onPageScrolled(dx);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getScrollX() > getWidth() / 4) {
                        scrollToPage(currentPage + 1);
                    } else if (getScrollX() < -getWidth() / 4) {
                        scrollToPage(currentPage - 1);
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
        if (page > old && adapter.getCount() > getChildCount()) {
            if (old - 1 >= 0) {
                adapter.destroyItem((View) this, old - 1, null);
            }
            if (page + 1 < adapter.getCount()) {
                adapter.instantiateItem((View) this, page + 1);
            }
        }
        requestLayout();
        if (listener != null && page != old) {
            listener.onPageSelected(page);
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
            int offset = count;
            for (int page = currentPage - 1; page <= currentPage + 1; page++) {
                if (page >= 0 && page < adapter.getCount() && page % count == i) {
                    offset = page - currentPage;
                }
            }
            child.layout(offset * width, 0, offset * width + width, b - t);
        }
    }
}
