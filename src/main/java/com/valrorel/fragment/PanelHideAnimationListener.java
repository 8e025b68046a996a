/*
 * Sets the owner's isDirty flag when a panel animation starts. When the animation ends, it makes
 * the stored container invisible and clears the flag, so isDirty stays true from the start of the
 * animation until its end.
 */
package com.valrorel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 动画结束后隐藏面板
 * 
 */
final class PanelHideAnimationListener implements Animation.AnimationListener {

	private final ViewGroup container;
	final FmFragment owner;

	PanelHideAnimationListener(FmFragment i_newBadge,  ViewGroup i_contentPanel) {
		super();
		owner = i_newBadge;
		container = i_contentPanel;
	}

	@Override
	public final void onAnimationEnd( Animation animation) {
		container.setVisibility(View.INVISIBLE);
		owner.isDirty = false;
	}

	@Override
	public final void onAnimationRepeat( Animation animation) {

	}

	@Override
	public final void onAnimationStart( Animation animation) {
		owner.isDirty = true;
	}
}
