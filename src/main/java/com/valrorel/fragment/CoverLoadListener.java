package com.valrorel.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

/**
 * 封面图片读取事件
 * 
 */
final class CoverLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final FmFragment owner;

	CoverLoadListener( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void onLoadingComplete( String imageUri, View view, Bitmap loadedImage) {
		Log.e(owner.tag, "onLoadingComplete");
		// Only a non-null bitmap is shown on the current pages. A null result is only logged.
		if (loadedImage != null) {
			owner.setCurrentImage(loadedImage);
		}
	}
}
