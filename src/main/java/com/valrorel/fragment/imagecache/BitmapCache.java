/*
 * Holds decoded bitmaps in a process-wide, size-bounded LRU cache keyed by file path. getBitmap
 * checks the cache first; on a miss, decodeBitmap reads the file, optionally downsampled, and
 * stores the result. initialize replaces the shared instance with a fresh, empty one, while
 * getInstance creates one only when none exists. Failures of any kind reach callers as a null
 * bitmap.
 */
package com.valrorel.fragment.imagecache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.IOException;

public final class BitmapCache {

	private final BitmapLruCache<String> memoryCache;
	private static BitmapCache instance = null;
	/**
	 * Budget passed to the LRU cache, in the units BitmapLruCache.sizeOf counts, which is four per
	 * pixel.
	 */
	private static int maxSize = 4194304;
	
	private BitmapCache() {
		this.memoryCache = new BitmapLruCache<String>(maxSize);
	}
	
	/**
	 * Takes the square root of width times height over 6400 and rounds it up. Results up to 8
	 * become a power of two, and larger ones become a multiple of 8. For 320x320, 102400/6400 is
	 * 16 and its root is 4, giving 4; for 1600x1600 the root is 20, giving 24.
	 */
	private static int computeSampleSize(BitmapFactory.Options paramOptions) {
	    int i = 1;
	    int j = (int)Math.ceil(Math.sqrt((double) paramOptions.outWidth * paramOptions.outHeight / 6400.0D));
	    if (j <= 8)
	    {
	    	int k = 1;
	    	while (true)
	    	{
	    		if (k >= j)
	    		{
	    			i = k;
	    			break;
	    		}
	    		k <<= 1;
	    	}
	    	return i;
	    }
	    return ((j + 7) / 8 * 8);
	}
	
	private Bitmap decodeBitmap(File paramFile, boolean paramBoolean) throws IOException
	  {
	    Bitmap localBitmap;
	    try
	    {
	      BitmapFactory.Options localOptions = new BitmapFactory.Options();
	      String str = paramFile.getAbsolutePath();
	      if (paramBoolean)
	      {
	        // A bounds-only pass fills outWidth and outHeight without allocating pixels, so the
	        // sample size can be chosen before the real decode.
	        localOptions.inJustDecodeBounds = true;
	        BitmapFactory.decodeFile(str, localOptions);
	        localOptions.inSampleSize = computeSampleSize(localOptions);
	        // The computed size is capped at 2, so a sampled decode never shrinks a side by more
	        // than half.
	        if (localOptions.inSampleSize > 2)
	          localOptions.inSampleSize = 2;
	        localOptions.inJustDecodeBounds = false;
	      }
	      localOptions.inInputShareable = true;
	      localOptions.inPurgeable = true;
	      localBitmap = BitmapFactory.decodeFile(paramFile.getAbsolutePath(), localOptions);
	      if (localBitmap == null)
	        throw new IOException("Image could not be decoded");
	      // Stored under the absolute path, while getBitmap looks up the string it was given, so
	      // cache hits depend on callers passing absolute paths.
	      this.memoryCache.put(paramFile.getAbsolutePath(), localBitmap);
	    }
	    catch (OutOfMemoryError localError)
	    {
	      // Running out of memory here yields null instead of an error.
	      localBitmap = null;
	    }
	    return localBitmap;
	  }
	
	public static void initialize(){
		// Raises maxSize to at least 4194304. A fresh instance then replaces any earlier one, and
		// its cached bitmaps are discarded.
		if (4194304 > maxSize)
		      maxSize = 4194304;
		instance = new BitmapCache();
	}
	
	public static synchronized BitmapCache getInstance() {
	    if (instance == null)
	    {
	        instance = new BitmapCache();
	    }

	    return instance;
	}
	
	public final Bitmap getBitmap(String paramString, boolean paramBoolean) {
	    Bitmap localBitmap = null;
	    
	    try{
		     // A cached bitmap is returned whatever paramBoolean is, so a bitmap stored at one
		     // sampling serves both kinds of request.
		     localBitmap = (Bitmap) this.memoryCache.get(paramString);
		     if (localBitmap == null)
		     {
		      File localFile = new File(paramString);
		      if (localFile.exists())
		      {
		        try
		        {
		          localBitmap = decodeBitmap(localFile, paramBoolean);
		        }
		        catch (OutOfMemoryError localError)
		        {
		          System.gc();
		          localBitmap = decodeBitmap(localFile, paramBoolean);
		        }
		      }
		     }
	    }
	    catch (IOException localIOException)
	    {
	    }
	    catch (RuntimeException localRuntimeException)
	    {
	    }
	    catch (Error localError)
	    {
	    }
	    catch(Throwable t){
	    	
	    }
	    // Every exception and error above is swallowed, so a missing file, an undecodable file or
	    // a failed decode all return null.
	    return localBitmap;
	  }
	
	public final void clear()
	  {
	    if (this.memoryCache != null)
	      this.memoryCache.evictAll();
	  }
}
