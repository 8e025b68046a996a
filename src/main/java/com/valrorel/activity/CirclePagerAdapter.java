package com.valrorel.activity;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.valrorel.ui.CircleImageView;
import com.valrorel.ui.ScreenOnViewPager;
import com.tingwuye.R;

import java.util.List;

/**
 * Endless adapter of the lock-screen cover pager; position p uses view p % size.
 */
final class CirclePagerAdapter extends PagerAdapter {
	final ScreenOnActivity activity;
	private final List<View> views;

	CirclePagerAdapter(ScreenOnActivity activity, List<View> views) {
		this.activity = activity;
		this.views = views;
	}

	@Override
	public final void destroyItem(View container, int position, Object object) {
		((ScreenOnViewPager) container).removeView(views.get(position % views.size()));
	}

	@Override
	public final int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public final Object instantiateItem(View container, int position) {
		View view = views.get(position % views.size());
		ScreenOnViewPager pager = (ScreenOnViewPager) container;
		// A view can have one parent, so with every view attached the reused one is detached first.
		if (pager.getChildCount() == views.size()) {
			pager.removeView(view);
		}
		pager.addView(view, position % views.size());
		((CircleImageView) view.findViewById(R.id.audio_img)).setImageResource(R.drawable.fm_audio_default);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final Parcelable saveState() {
		return null;
	}
}
