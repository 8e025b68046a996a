/*
 * FragmentPagerAdapter over a list supplied by the caller and held by reference; it reports zero
 * pages until setFragments runs, which also notifies the pager.
 */
package com.galradex.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class SlidePagerAdapter extends FragmentPagerAdapter {
	private List<Fragment> fragments = null;

	public SlidePagerAdapter(FragmentManager fm) {
		super(fm);
	}
	
	public final void setFragments(List<Fragment> fragments) {
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return this.fragments != null ? this.fragments.size() : 0;
	}

	@Override
	public final Fragment getItem(int position) {
		// No null check here; the pager requests only positions below getCount.
		return this.fragments.get(position);
	}
}
