/*
 * When an animation ends, hides the owner's small layout and shows the large one; start and repeat
 * do nothing. The small layout becomes INVISIBLE rather than GONE, so it keeps its place in the
 * layout.
 */
package com.valrorel.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后隐藏小布局, 显示大布局
 * 
 */
final class ViewSwapAnimationListener implements Animation.AnimationListener {

	final FmFragment owner;

	ViewSwapAnimationListener( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void onAnimationEnd( Animation animation) {
		owner.smallLayout.setVisibility(View.INVISIBLE);
		owner.largeLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onAnimationRepeat( Animation animation) {

	}

	@Override
	public final void onAnimationStart( Animation animation) {

	}
}
