/*
 * Main-thread handler for ImageZoomDialog's result: on success it stores sourceBitmap, shows it,
 * applies minZoom and centerImage, sets the matrix and advances the switcher; otherwise it toasts
 * the URL and finishes.
 */
package com.selranex.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageZoomHandler extends Handler {
	
	final ImageZoomDialog dialog;
	
	private final String imageUrl;
	
	ImageZoomHandler(ImageZoomDialog dialog, String imageUrl) {
		this.dialog = dialog;
		this.imageUrl = imageUrl;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			dialog.sourceBitmap = (Bitmap) msg.obj;
			dialog.imageView.setImageBitmap(dialog.sourceBitmap);
			dialog.minZoom();
			dialog.centerImage();
			dialog.imageView.setImageMatrix(dialog.matrix);
			dialog.switcher.showNext();
		} else {
			Navigator.showToast(dialog,imageUrl);
			dialog.finish();
		}
	}
}
