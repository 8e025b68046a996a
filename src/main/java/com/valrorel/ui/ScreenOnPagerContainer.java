package com.valrorel.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The lock screen's pager frame: the player page's PagerContainer under the name the lock screen
 * calls.
 */
public class ScreenOnPagerContainer extends PagerContainer {

    public ScreenOnPagerContainer(Context context) {
        super(context);
    }

    public ScreenOnPagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final ScreenOnViewPager getPager() {
        return getViewPager();
    }
}
