/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager and forwards every callback to the
 * strip's optional pageListener. Scrolling updates the strip's position fields, scrolls the tab
 * row and redraws it.
 */
package com.selranex.ui;

import android.support.v4.view.ViewPager;

final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final PagerSlidingTabStrip strip;

	TabPageChangeListener(PagerSlidingTabStrip strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// Once scrolling stops, the row snaps to the current tab with no offset.
			strip.scrollToChild(strip.pager.getCurrentItem(), 0);
		}

		if (strip.pageListener != null) {
			strip.pageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		strip.currentPosition = position;
		strip.currentPositionOffset = positionOffset;

		if (strip.tabsContainer.getChildAt(position) != null) {
			// The offset is a fraction of the tab's width; a 200-pixel tab at offset 0.25 gives 50
			// pixels.
			strip.scrollToChild(position,
					(int) (strip.tabsContainer
							.getChildAt(position).getWidth() * positionOffset));
		}

		strip.invalidate();

		if (strip.pageListener != null) {
			strip.pageListener.onPageScrolled(position, positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (strip.pageListener != null) {
			strip.pageListener.onPageSelected(position);
		}
	}

}
