/*
 * Turns an image URL into a drawable, using a file in the cache directory named from the URL's
 * hash. When that file exists, it is decoded at once on the calling thread. Otherwise a download
 * is queued on the task executor, and ImageResponseHandler later writes the file, decodes it and
 * posts the drawable back through mainHandler. The three public loaders differ only in the
 * memory-cache and sampling flags they pass.
 */
package com.valrorel.fragment.imagecache;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;

import com.valrorel.fragment.imagecache.task.DownloadTask;
import com.valrorel.fragment.imagecache.task.TaskExecutor;
import com.galradex.AppPaths;

import java.io.File;

public class ImageLoader {
	
	private static ImageLoader instance = null;

	private TaskExecutor taskExecutor;

	/**
	 * new Handler() binds to the looper of the thread that first calls getInstance, so that thread
	 * is where DisplayTask later sets drawables and calls listeners.
	 */
	Handler mainHandler = null;

	private ImageLoader(){
		 BitmapCache.initialize();
		mainHandler = new Handler();
		taskExecutor = new TaskExecutor();
	}

	/**
	 * Double-checked lazy creation. The first call also resets BitmapCache and starts the worker
	 * pool.
	 */
	public static ImageLoader getInstance(){
		 if(instance == null){
			 synchronized (ImageLoader.class) {
				 if(instance == null){
					 instance = new ImageLoader();
				 }
			}
		 }
		 return instance;
	}
	
	/**
	 * Appends the URL's decimal hashCode to the directory string: for url "a" (hash 97), the key
	 * is the directory followed by "97". URLs with equal hash codes share one file, and an empty
	 * URL gives null.
	 */
	private static String buildCacheKey(String url, String parent_directory) {
		String path = null;
		if (!TextUtils.isEmpty(url)) {
			path = new StringBuilder(String.valueOf(parent_directory)).append(String.valueOf(url.hashCode())).toString();
		}

		return path;
	}
	
	public final Drawable loadDrawable(String url, Object target) {
		Drawable drawable = null;
		drawable = loadImage(url, buildCacheKey(url, AppPaths.cacheDir), target, true, true, null);
		return drawable;
	}
	
	public final Drawable loadDrawableWithListener(String url, Object target, DrawableListener listener) {
		Drawable drawable = null;
		// Skips the bitmap memory cache, so the sampled flag has no effect on the decode.
		drawable = loadImage(url, buildCacheKey(url, AppPaths.cacheDir), target, false, true, listener);
		return drawable;
	}

	public final Drawable loadDrawableNoCache(String url, Object target) {
		Drawable drawable = null;
		drawable = loadImage(url, buildCacheKey(url, AppPaths.cacheDir), target, false, false, null);
		return drawable;
	}

	/**
	 * Synchronized on the class, so decodes from the caller thread and from every download worker
	 * run one at a time. Without the memory cache the file is decoded at full size; with it,
	 * BitmapCache decodes and caches the bitmap. Failures return null.
	 */
	static synchronized Drawable decodeDrawable(String filepath, boolean memoryCache, boolean sampled) {
		Drawable drawable = null;
		if (!memoryCache) {
				if (new File(filepath).exists()) {
					try {
						drawable = new BitmapDrawable(filepath);
						return drawable;
					} catch (OutOfMemoryError localError2) {
					} catch (Exception localException2) {
					}
				}
		} else {
			Bitmap bitmap = null;
			bitmap = BitmapCache.getInstance().getBitmap(filepath, sampled);
			if (bitmap != null) {
				try {
					drawable = new BitmapDrawable(bitmap);
					return drawable;
				} catch (Exception localException) {
				}
			}
			return drawable;
		}
		return drawable;
	}
	
	private Drawable loadImage(String url, String path, Object target, boolean memoryCache, boolean sampled, DrawableListener listener) {
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(path))
			return null;
		
		Drawable drawable = null;
		// If the file exists, the drawable is returned and any listener is called synchronously,
		// even with null. If it is missing, null is returned now and the result arrives later on
		// mainHandler.
		if (new File(path).exists()) {
				drawable = decodeDrawable(path, memoryCache, sampled);
				if (listener != null)
					listener.onDrawableLoaded(drawable);
		}else {
				ImageRequest request = new ImageRequest(this);
				request.target = target;
				request.url = url;
				request.path = path;
				request.memoryCache = memoryCache;
				request.sampled = sampled;
				request.listener = listener;
				DownloadTask task = new DownloadTask(request.url, new ImageResponseHandler(this, request));
				taskExecutor.execute(task);
		}
		return drawable;
	}
	
	public final void shutdown() {
		if (taskExecutor != null)
			taskExecutor.shutdown();
	}
	
}
