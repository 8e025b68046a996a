package com.valrorel.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Banner gallery that moves one item per fling and reports touches, movement and its end to a
 * GalleryGestureListener.
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {
	private GalleryGestureListener gestureListener;

	public MyGallery(Context context) {
		super(context);
	}

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setGestureListener(GalleryGestureListener listener) {
		this.gestureListener = listener;
	}

	/**
	 * Moves to the next banner as a right-key press would.
	 */
	public final void scrollToNext() {
		onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (gestureListener != null) {
			gestureListener.onGalleryChanged(this);
		}
		// One item per fling, in the fling's direction.
		int keyCode = velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT;
		onKeyDown(keyCode, null);
		if (gestureListener != null) {
			gestureListener.onGalleryFinished(this);
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (gestureListener != null) {
			gestureListener.onGalleryTouch(event);
		}
		return super.onTouchEvent(event);
	}
}
