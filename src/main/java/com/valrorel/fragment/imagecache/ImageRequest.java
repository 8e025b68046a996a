/*
 * Carries one load's settings from loadImage to the response handler. loadImage overwrites the
 * constructor's defaults for memoryCache and sampled.
 */
package com.valrorel.fragment.imagecache;

public final class ImageRequest {

	final ImageLoader loader;
	public String url;
	public String path;
	public Object target;
	public boolean memoryCache;
	public boolean sampled;
	public DrawableListener listener;
	
	ImageRequest(ImageLoader loader) {
		this.loader = loader;
		this.memoryCache = true;
		this.sampled = false;
	}

}
