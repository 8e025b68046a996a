/*
 * Reverses the layout swap when an animation ends, showing the small layout and hiding the large
 * one. pendingRefresh is set when the animation starts and cleared once the swap is done.
 */
package com.valrorel.fragment;

import android.view.View;
import android.view.animation.Animation;

/**
 * 动画结束后显示小布局, 隐藏大布局
 * 
 */
final class ViewSwapBackAnimationListener implements Animation.AnimationListener {

	final FmFragment owner;

	ViewSwapBackAnimationListener( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void onAnimationEnd( Animation animation) {
		owner.smallLayout.setVisibility(View.VISIBLE);
		owner.largeLayout.setVisibility(View.INVISIBLE);
		owner.pendingRefresh = false;
	}

	@Override
	public final void onAnimationRepeat( Animation animation) {

	}

	@Override
	public final void onAnimationStart( Animation animation) {
		owner.pendingRefresh = true;
	}
}
