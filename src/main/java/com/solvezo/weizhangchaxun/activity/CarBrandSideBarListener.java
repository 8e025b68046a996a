/*
 * Links the side index bar to the brand list. Touching or dragging on a section scrolls to that
 * section's first brand and shows its initial in a popup. Lifting the finger posts the screen's
 * OverlayHideRunnable, which hides the popup 500 ms later.
 */
package com.solvezo.weizhangchaxun.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.solvezo.weizhangchaxun.model.CarBrand;
import com.solvezo.weizhangchaxun.view.SectionTouchListener;
import com.solvezo.weizhangchaxun.view.stickylistheaders.StickyListHeadersListView;

final class CarBrandSideBarListener implements SectionTouchListener {
    final CarBrandListActivity activity;
    private final StickyListHeadersListView listView;

    CarBrandSideBarListener(CarBrandListActivity carbrandlistactivity,
                            StickyListHeadersListView stickylistheaderslistview) {
        activity = carbrandlistactivity;
        listView = stickylistheaderslistview;
    }

    @Override
    public final void onSectionTouch(int i, MotionEvent motionevent) {
        // Only ACTION_DOWN (0) and ACTION_MOVE (2) jump the list; a negative section or a missing
        // adapter is ignored.
        if ((motionevent.getAction() == 0 ||
             motionevent.getAction() == 2) &&
            i >= 0 &&
            activity.brandAdapter != null) {
            i = activity.brandAdapter.getPositionForSection(i);
            // The section's first row is placed a third of the way down; for example, a 900 px
            // tall list puts it 300 px from the top.
            listView.setSelectionFromTop(i, listView.getHeight() / 3);
            String s = ((CarBrand) listView.getItemAtPosition(i)).getSortKey();
            activity.indexTextView.setText(s.substring(0, 1).toUpperCase());
            OverlayHideRunnable overlayhiderunnable = activity.updateListener;
            overlayhiderunnable.duration = 500L;
            overlayhiderunnable.shownAt = SystemClock.uptimeMillis();
            overlayhiderunnable.activity.popupContainer.setVisibility(0);
        }
        // ACTION_UP (1) schedules the hide, so the popup stays visible for 500 ms after release.
        if (motionevent.getAction() == 1)
            activity.handler.postDelayed(activity.updateListener, 500L);
    }
}
