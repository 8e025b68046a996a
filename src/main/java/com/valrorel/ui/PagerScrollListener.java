package com.valrorel.ui;

/**
 * Receives the scroll of the player pages and the page that a scroll settled on.
 */
public interface PagerScrollListener {
    void onPageScrolled(float position, int offset);

    void onPageSelected(int page);
}
