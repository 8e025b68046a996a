package com.valrorel.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.valrorel.domain.KaoLaAudio;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Puts the loaded cover of the next audio on the page after the current one.
 */
final class CoverLoadCallback extends SimpleImageLoadingListener {
	final FmFragment owner;
	private final KaoLaAudio audio;

	CoverLoadCallback(FmFragment owner, KaoLaAudio audio) {
		this.owner = owner;
		this.audio = audio;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null && imageUri != null && imageUri.equals(audio.getColumnImageURL())) {
			owner.setNextImage(loadedImage);
		}
	}
}
