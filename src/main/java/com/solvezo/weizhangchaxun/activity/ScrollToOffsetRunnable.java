/*
 * Scrolls the add-car screen's scroll view to a vertical offset of 160 dp converted to pixels; at
 * a density of 2 that is 320 px.
 */
package com.solvezo.weizhangchaxun.activity;

import android.util.TypedValue;

final class ScrollToOffsetRunnable implements Runnable {
    final AddCarActivity activity;

    ScrollToOffsetRunnable(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void run() {
        activity.scrollView.scrollTo(0, (int) TypedValue.applyDimension(1, 160F,
                                                                  activity.getResources().getDisplayMetrics()));
    }
}
