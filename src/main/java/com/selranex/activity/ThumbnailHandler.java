/*
 * Receives ImageProcessThread's message 1 and shows its bitmap in the post screen's preview,
 * making the clear button visible; other messages and a null bitmap are ignored.
 */
package com.selranex.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

//显示缩略图
final class ThumbnailHandler extends Handler {
	final PublishPostActivity activity;

	ThumbnailHandler(PublishPostActivity a) { activity = a; }

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && msg.obj !=null) {
			Bitmap b = (Bitmap)msg.obj;
			activity.imageView.setImageBitmap(b);
			activity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
