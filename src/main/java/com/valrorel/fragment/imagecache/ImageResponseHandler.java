/*
 * Receives downloaded bytes on a worker thread, writes them to the request's path, decodes that
 * file and posts the drawable to the main thread through DisplayTask. Nothing is posted when the
 * bytes are null or writeBytes returns null.
 */
package com.valrorel.fragment.imagecache;

import android.graphics.drawable.Drawable;

import com.valrorel.fragment.imagecache.http.BytesCallback;
import com.valrorel.util.FileUtil;

public final class ImageResponseHandler implements BytesCallback {

	final ImageLoader loader;
	ImageRequest request;
	String url;

	public ImageResponseHandler(ImageLoader loader, ImageRequest request) {
		this.loader = loader;
		this.request = request;
		// url holds the request's file path, where the bytes are written, not the download URL.
		this.url = request.path;
	}

	@Override
	public final void onReceived(byte[] bytes) {
		if(bytes != null && FileUtil.writeBytes(bytes, this.url) != null){
			final Drawable drawable = ImageLoader.decodeDrawable(request.path, request.memoryCache, request.sampled);
			if(loader.mainHandler != null){
				loader.mainHandler.post(new DisplayTask(this, drawable));
        	}
		}
	}

}
