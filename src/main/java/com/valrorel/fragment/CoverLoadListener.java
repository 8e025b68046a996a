package com.valrorel.fragment;

import android.graphics.Bitmap;
import android.util.Log;

/**
 * 封面图片读取事件
 * 
 */
final class CoverLoadListener extends com.nostra13.universalimageloader.core.d.c {

	final FmFragment owner;

	CoverLoadListener( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void a( String imageUri,  Bitmap loadedImage) {
		Log.e(owner.tag, "onLoadingComplete");
		// Only a non-null bitmap is blurred into the background. A null result is only logged.
		if (loadedImage != null) {
			owner.blurBackground(loadedImage);
		}
	}
}
