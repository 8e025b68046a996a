/*
 * Extends LruCache so that each bitmap weighs four units per pixel. A 100x100 bitmap counts 40000,
 * so a 4194304 budget keeps 104 of them.
 */
package com.valrorel.fragment.imagecache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public final class BitmapLruCache<K> extends LruCache{
	
	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected final int sizeOf(Object arg1, Object arg2) {
		Bitmap localBitmap = (Bitmap) arg2;
		int i = localBitmap.getWidth() * localBitmap.getHeight();
		return i * 4;
    }

}
