/*
 * Receives the result of one load, which is null when decoding fails.
 */
package com.valrorel.fragment.imagecache;

import android.graphics.drawable.Drawable;

public interface DrawableListener {
	
	/**
	 * 
	 * 回调
	 * @param paramDrawable	加载的图片
	 */
	void onDrawableLoaded(Drawable paramDrawable);

}
