package com.valrorel.ui;

/**
 * Receives the scroll offset and the settled page of a lock-screen pager, and a request to redraw
 * after its pages were refreshed.
 */
public interface ScreenOnPagerListener {
    void onPageScrolled(int position);

    void onPageSelected(int position);

    void refreshView();
}
