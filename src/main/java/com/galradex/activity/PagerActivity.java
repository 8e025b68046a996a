/*
 * Places a main fragment in a two-page ViewPager beside an empty TransparentFragment, so swiping
 * onto the transparent page closes the activity. onCreate sets the layout and creates the fragment
 * list, so subclasses call setupPages only after super.onCreate. slideType must be chosen before
 * that call, since it fixes both page order and start page. The swipe only closes the screen while
 * backListener is null.
 */
package com.galradex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.galradex.analytics.AnalyticsTracker;
import com.galradex.ui.TransparentFragment;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

public class PagerActivity extends BaseFragmentActivity implements
		ViewPager.OnPageChangeListener {

	public enum SlideType {
		LEFT, RIGHT
	}

	protected ViewPager viewPager = null;
	protected SlidePagerAdapter adapter = null;
	protected List<Fragment> fragments = null;
	BackListener backListener = null;
	SlideType slideType = SlideType.LEFT;

	/**
	 * LEFT builds [transparent, main] and starts on page 1, so a swipe to the right reveals page
	 * 0; RIGHT builds [main, transparent] and starts on page 0.
	 */
	protected final void setupPages(Fragment mainFragment) {
		adapter = new SlidePagerAdapter(getSupportFragmentManager());
		// 初始化fragments
		if (slideType == SlideType.LEFT) {
			// pre page first
			fragments.add(new TransparentFragment());
			fragments.add(mainFragment);
		} else {
			fragments.add(mainFragment);
			fragments.add(new TransparentFragment());
		}
		adapter.setFragments(fragments);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);

		if (slideType == SlideType.LEFT) {
			viewPager.setCurrentItem(1);
		} else {
			viewPager.setCurrentItem(0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pager);
		viewPager = (ViewPager) findViewById(R.id.pager);

		fragments = new ArrayList<Fragment>();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * With LEFT, selecting page 0 closes; with RIGHT, selecting the last page does (index 1 of a
	 * count of 2). Only LEFT logs the gesture, and (0, 0) suppresses any transition after the
	 * swipe.
	 */
	@Override
	public void onPageSelected(int position) {
		final int index = position;
		switch (slideType) {
		case LEFT:
			if (index == 0) {
				if (this.backListener == null) {
					AnalyticsTracker.onUiEvent("返回", "手势返回");
					finish();
					overridePendingTransition(0, 0);
				}
			}
			break;
		case RIGHT:
			if (index == adapter.getCount() - 1) {
				if (this.backListener == null) {
					finish();
					overridePendingTransition(0, 0);
				}
			}
			break;
		}
	}

}
