/*
 * Shows the loaded splash ad image and, when a link URL is stored, makes the image open that link
 * through AdClickListener.
 */
package com.selranex.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.selranex.settings.UserSettings;
import com.selranex.util.StringUtils;

final class AdImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final SplashTopicActivity activity;
	private final ImageView imageView;

	AdImageLoadListener(SplashTopicActivity activity, ImageView view) {
		this.activity = activity;
		this.imageView = view;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// This skips the update when the activity is already closing or the load produced no
		// bitmap, so the view stays in whatever state it had.
		if (this.activity.isFinishing() || loadedImage == null) {
			return;
		}
		this.imageView.setVisibility(View.VISIBLE);
		this.imageView.setImageBitmap(loadedImage);
		String splashUrl = UserSettings.getInstance().getSplashUrl();
		// A blank or null stored link leaves the image visible but not clickable.
		if (!StringUtils.isBlank(splashUrl)) {
			this.imageView.setOnClickListener(new AdClickListener(this,
					splashUrl));
		}
	}
}
