/*
 * Makes a fixed list of page views look endless. getCount reports Integer.MAX_VALUE, and each
 * position maps to pages.get(position % size). Page views are reused rather than recreated, and
 * instantiateItem resets each one's audio image to the default drawable.
 */
package com.valrorel.fragment;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.valrorel.ui.CircleImageView;
import com.valrorel.ui.FmViewPager;
import com.tingwuye.R;

import java.util.List;

/**
 * 循环滚播pager adapter
 * 
 */
public final class LoopPagerAdapter extends PagerAdapter {

	public List<View> pages;
	final FmFragment owner;

	public LoopPagerAdapter(FmFragment i_newBadge, List<View> list) {
		super();
		owner = i_newBadge;
		pages = list;
	}

	@Override
	public final void destroyItem( View container,  int position,  Object object) {
		((FmViewPager) container).removeView(pages.get(position % pages.size()));
	}

	@Override
	public final int getCount() {
		// With 3 pages, position 1000 shows page 1, because 1000 % 3 is 1.
		return Integer.MAX_VALUE;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final Object instantiateItem( View container,  int position) {
		// When every page is already attached, the target view is removed first so it can be added
		// again at its slot index.
		if (((FmViewPager) container).getChildCount() == pages.size()) {
			((FmViewPager) container).removeView(pages.get(position % pages.size()));
		}
		((FmViewPager) container).addView(pages.get(position % pages.size()), position % pages.size());

		CircleImageView image = (CircleImageView) pages.get(position % pages.size()).findViewById(R.id.audio_img);
		image.setImageResource(R.drawable.fm_audio_default);

		return pages.get(position % pages.size());
	}

	@Override
	public final boolean isViewFromObject( View arg0,  Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
