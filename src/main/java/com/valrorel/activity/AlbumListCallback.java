package com.valrorel.activity;

import android.os.Handler;

import com.valrorel.request.RequestListener;

import java.util.List;

final class AlbumListCallback implements RequestListener {
	final AlbumActicity album;

	AlbumListCallback(AlbumActicity paramAlbumActicity) {
		this.album = paramAlbumActicity;
	}

	@Override
	public final void onStart() {
	}

	/**
	 * On code 0 this expects the list at index 0 and the total count as an Integer at index 1. A
	 * wrong shape is caught and only printed. Other codes are ignored.
	 */
	@Override
	public final void onResult(int resultCode, Object... resultObject) {
		try {
			if (resultCode == 0) {
				List progs = (List) resultObject[0];
				int totalCount = ((Integer) resultObject[1]).intValue();
				
				if (!album.isFinishing()) {
					// Shows the list after 500 ms. Finishing is checked only before posting.
					new Handler().postDelayed(
							new DelayedListRunnable(this, progs, totalCount),
							500L);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
