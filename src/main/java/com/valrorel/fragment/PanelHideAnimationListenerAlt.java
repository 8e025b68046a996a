/*
 * Sets the owner's isDirty flag when the animation starts. When it ends, the stored container is
 * hidden with INVISIBLE rather than GONE, so it keeps its layout space, and the flag is cleared
 * again.
 */
package com.valrorel.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

/**
 * 动画结束后隐藏面板
 * 
 */
final class PanelHideAnimationListenerAlt implements Animation.AnimationListener {

	private final ViewGroup container;
	final FmFragment owner;

	PanelHideAnimationListenerAlt(FmFragment i_newBadge,  ViewGroup i_contentPanel) {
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
