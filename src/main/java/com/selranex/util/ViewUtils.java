/*
 * Walks a view tree depth-first and clears the background and image drawables on every view,
 * children before their parent.
 */
package com.selranex.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * View工具类
 * 
 */
public final class ViewUtils {

	/**
	 * 手动回收图片和布局资源
	 * 
	 * @param childView
	 */
	public static void recycleView(View childView) {

		if (childView != null) {
			try {
				// A view that is not a ViewGroup throws ClassCastException here; it is swallowed,
				// so the drawable steps below still run.
				ViewGroup chidViewGroup = (ViewGroup) childView;
				int len = chidViewGroup.getChildCount();
				for (int i = 0; i < len; i++) {
					View subChild = chidViewGroup.getChildAt(i);
					recycleView(subChild);
				}

			} catch (Exception e) {

			}

			try {
				childView.setBackgroundDrawable(null);
			} catch (Exception e) {
			}

			try {
				// Likewise fails silently for views that are not ImageViews.
				ImageView childImageView = (ImageView) childView;
				childImageView.setImageDrawable(null);
				childImageView.setBackgroundDrawable(null);
			} catch (Exception e) {

			}
		}

	}

}
