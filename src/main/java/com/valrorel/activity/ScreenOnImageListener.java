package com.valrorel.activity;

import android.graphics.Bitmap;

final class ScreenOnImageListener extends com.nostra13.universalimageloader.core.d.c {
	final ScreenOnActivity activity;

	ScreenOnImageListener(ScreenOnActivity paramScreenOnActivity) {
		this.activity = paramScreenOnActivity;
	}

	@Override
	public final void a(String imageUrl, Bitmap bitmap) {
		// The load may finish after the audio has changed. The bitmap is used only when its URL
		// still matches the current audio's column image.
		if ((imageUrl != null) && (activity.currentAudio != null)
				&& (imageUrl.equals(activity.currentAudio.getColumnImageURL()))
				&& (bitmap != null))
			activity.setCoverBitmap(bitmap);
	}
}
