package com.valrorel.activity;

import com.valrorel.ui.ScreenOnPagerListener;

/**
 * Swiping the lock screen to its first page unlocks it.
 */
final class MainPageChangeListener implements ScreenOnPagerListener {
	final ScreenOnActivity activity;

	MainPageChangeListener(ScreenOnActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrolled(int position) {
	}

	@Override
	public final void onPageSelected(int position) {
		if (position == 0) {
			ScreenOnActivity.unlock(activity);
		}
	}

	@Override
	public final void refreshView() {
		activity.refreshView();
	}
}
