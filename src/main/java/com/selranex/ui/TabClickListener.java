/*
 * Click handler bound to one tab index; a click moves the strip's pager to that page.
 */
package com.selranex.ui;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	
	final PagerSlidingTabStrip strip;
	
	private final int pageIndex;

	TabClickListener(PagerSlidingTabStrip strip, int pageIndex) {
		this.strip = strip;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onClick(View v) {
		strip.pager.setCurrentItem(pageIndex);
	}
}
