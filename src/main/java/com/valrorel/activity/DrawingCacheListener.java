/*
 * One-shot pre-draw hook that unregisters itself on the first frame and builds the header layout's
 * drawing cache. It passes that bitmap to AlbumActicity.applyDrawingCache and returns true so
 * drawing goes ahead.
 */
package com.valrorel.activity;

import android.graphics.Bitmap;
import android.view.ViewTreeObserver;

final class DrawingCacheListener implements ViewTreeObserver.OnPreDrawListener {
	final AlbumActicity album;

	DrawingCacheListener(AlbumActicity paramAlbumActicity) {
		this.album = paramAlbumActicity;
	}

	@Override
	public final boolean onPreDraw() {
		ViewTreeObserver tree = album.headerLayout.getViewTreeObserver();
		tree.removeOnPreDrawListener(this);

		this.album.headerLayout.buildDrawingCache();
		Bitmap bitmap = this.album.headerLayout.getDrawingCache();
		AlbumActicity.applyDrawingCache(this.album, bitmap,
				this.album.headerLayout);
		return true;
	}
}
