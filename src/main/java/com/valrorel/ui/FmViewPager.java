package com.valrorel.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The player's pager: the lock screen's pager, over a looping adapter, under the names the player
 * page calls; its listener hears of the page a scroll settled on.
 */
public class FmViewPager extends ScreenOnViewPager {

    public FmViewPager(Context context) {
        super(context);
    }

    public FmViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setPagerAdapter(PagerAdapter pagerAdapter) {
        setPageAdapter(pagerAdapter);
    }

    public final void setScrollListener(final PagerScrollListener scrollListener) {
        setPageListener(new ScreenOnPagerListener() {
            @Override
            public void onPageScrolled(int position) {
            }

            @Override
            public void onPageSelected(int position) {
                scrollListener.onPageSelected(position);
            }

            @Override
            public void refreshView() {
            }
        });
    }

    public final void forwardTouch(MotionEvent ev) {
        handleTouch(ev);
    }
}
