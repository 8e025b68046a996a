/*
 * Image-loader callback that puts a downloaded column image on the current circle page. It does so
 * only if the bitmap is non-null and its URL still matches the current audio's column image, so
 * late results are dropped.
 */
package com.valrorel.activity;

import android.graphics.Bitmap;
import android.view.View;

final class ScreenOnImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final ScreenOnActivity activity;

	ScreenOnImageListener(ScreenOnActivity paramScreenOnActivity) {
		this.activity = paramScreenOnActivity;
	}

	@Override
	public final void onLoadingComplete(String imageUrl, View view, Bitmap bitmap) {
		if ((imageUrl != null) && (activity.currentAudio != null)
				&& (imageUrl.equals(activity.currentAudio.getColumnImageURL()))
				&& (bitmap != null))
			activity.setCoverBitmap(bitmap);
	}
}
