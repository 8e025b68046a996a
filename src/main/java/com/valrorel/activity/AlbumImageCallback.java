/*
 * Once a cover drawable loads, shows it in the album's cover image and as the header background,
 * then calls AlbumActicity.onCoverLoaded.
 */
package com.valrorel.activity;

import android.graphics.drawable.Drawable;

import com.valrorel.fragment.imagecache.DrawableListener;

final class AlbumImageCallback implements DrawableListener {
	final AlbumActicity album;

	AlbumImageCallback(AlbumActicity paramAlbumActicity) {
		this.album = paramAlbumActicity;
	}

	@Override
	public final void onDrawableLoaded(Drawable drawable) {
		album.coverImage.setImageDrawable(drawable);
		album.headerLayout.setBackgroundDrawable(drawable);
		AlbumActicity.onCoverLoaded(album);
	}
}
