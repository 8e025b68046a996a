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
	 * On code 0 this expects the list at index 0; its size is the total count. A
	 * wrong shape is caught and only printed. Other codes are ignored.
	 */
	@Override
	public final void onProgress(int resultCode, Object... resultObject) {
		try {
			if (resultCode == 0) {
				List progs = (List) resultObject[0];
				int totalCount = progs.size();
				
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
