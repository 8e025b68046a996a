package com.valrorel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lock screen's outer pager: page 0 unlocks, page 1 is the player it starts on.
 */
public class ScreenOnMainViewPager extends ScreenOnViewPager {

    public ScreenOnMainViewPager(Context context) {
        super(context);
    }

    public ScreenOnMainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the player page without reporting a selection, and allows swiping back to page 0.
     */
    public final void init() {
        backward = true;
        currentPage = 1;
        requestLayout();
    }
}
