package com.valrorel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame holding one ScreenOnViewPager that fills it.
 */
public class ScreenOnPagerContainer extends FrameLayout {
    private final ScreenOnViewPager pager;

    public ScreenOnPagerContainer(Context context) {
        this(context, null);
    }

    public ScreenOnPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ScreenOnViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final ScreenOnViewPager getPager() {
        return pager;
    }
}
