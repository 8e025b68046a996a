package com.valrorel.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The two pages of the lock screen: the unlock page and the player page.
 */
final class MainPagerAdapter extends PagerAdapter {
	final ScreenOnActivity activity;
	private final List<View> pages;

	MainPagerAdapter(ScreenOnActivity activity, List<View> pages) {
		this.activity = activity;
		this.pages = pages;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ViewGroup) container).removeView(pages.get(position));
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		((ViewGroup) container).addView(pages.get(position), position);
		return pages.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
