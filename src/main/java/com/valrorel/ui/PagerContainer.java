package com.valrorel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame holding one FmViewPager that fills it.
 */
public class PagerContainer extends FrameLayout {
    private final FmViewPager pager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new FmViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public final FmViewPager getViewPager() {
        return pager;
    }
}
