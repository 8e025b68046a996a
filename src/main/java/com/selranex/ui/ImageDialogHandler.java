/*
 * Main-thread handler for ImageDialog's load result: a non-null bitmap with what 1 is shown and
 * the switcher advanced; otherwise a toast shows the URL and the dialog finishes.
 */
package com.selranex.ui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class ImageDialogHandler extends Handler {
	
	final ImageDialog dialog;
	
	private final String imageUrl;
	
	ImageDialogHandler(ImageDialog dialog, String imageUrl) {
		this.dialog = dialog;
		this.imageUrl = imageUrl;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj != null) {
			dialog.image.setImageBitmap((Bitmap) msg.obj);
			dialog.switcher.showNext();
		} else {
			Navigator.showToast(dialog,imageUrl);
			dialog.finish();
		}
	}
}
