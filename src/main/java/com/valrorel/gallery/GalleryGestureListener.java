/*
 * Callbacks for touches on a MyGallery and for its changed and finished states.
 */
package com.valrorel.gallery;

import android.view.MotionEvent;

public interface GalleryGestureListener {

	public void onGalleryFinished(MyGallery gallery);

	public void onGalleryTouch(MotionEvent e);

	public void onGalleryChanged(MyGallery myGallery);
}
