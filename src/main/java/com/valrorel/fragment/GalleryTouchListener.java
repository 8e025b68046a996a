/*
 * Pauses automatic banner scrolling while the user touches or drags the gallery and re-arms it
 * afterwards. A touch down or a gallery change removes the pending AUTO_SCROLL_WHAT message. Touch
 * up, cancel or the end of a gallery movement schedules a new one 3000 ms later.
 */
package com.valrorel.fragment;

import android.os.Message;
import android.view.MotionEvent;

import com.valrorel.gallery.GalleryGestureListener;
import com.valrorel.gallery.MyGallery;

final class GalleryTouchListener implements GalleryGestureListener {

	final HotChannelFragment owner;
	private MyGallery gallery;

	GalleryTouchListener( HotChannelFragment channelType) {
		super();
		owner = channelType;
	}

	/**
	 * Posts only when the banner adapter exists and no scroll message is already queued, so
	 * repeated releases do not stack messages.
	 */
	private void scheduleNextScroll() {

		if (owner.bannerAdapter != null) {
			if (!owner.scrollHandler.hasMessages(HotChannelFragment.AUTO_SCROLL_WHAT)) {
				Message msg = owner.scrollHandler.obtainMessage(HotChannelFragment.AUTO_SCROLL_WHAT, gallery);
				owner.scrollHandler.sendMessageDelayed(msg, 3000);
			}
		}
	}

	@Override
	public void onGalleryTouch( MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			owner.scrollHandler.removeMessages(HotChannelFragment.AUTO_SCROLL_WHAT);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			scheduleNextScroll();
			break;
		}

	}

	@Override
	public void onGalleryChanged( MyGallery gallery) {
		this.gallery = gallery;
		owner.scrollHandler.removeMessages(HotChannelFragment.AUTO_SCROLL_WHAT);
	}

	@Override
	public void onGalleryFinished( MyGallery gallery) {
		this.gallery = gallery;
		scheduleNextScroll();
	}

}
