/*
 * Fetches the ad image once on a background thread so that the image loader has it cached when the
 * splash screen shows it.
 */
package com.selranex.activity;

final class AdImagePreloadRunnable implements Runnable {

	private final String imageUrl;
	final AdConfigCallback parent;

	AdImagePreloadRunnable(AdConfigCallback parent, String imageUrl) {
		this.parent = parent;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void run() {
		// The returned bitmap is discarded; the call is made only for the caching it causes.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImageSync(imageUrl);
	}
}
