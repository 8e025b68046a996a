package com.valrorel.fragment.cache;

import com.selranex.DogApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The last list loaded for the hot programs page, kept as one serialized file in the app's cache
 * directory.
 */
public final class LoadCache {

	private static File cacheFile() {
		return new File(DogApp.appContext.getCacheDir(), "hot_load_cache");
	}

	public static void clear() {
		cacheFile().delete();
	}

	/**
	 * A null list stores nothing.
	 */
	public static void store(List<?> list) {
		if (list == null) {
			return;
		}
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(cacheFile()));
			out.writeObject(new ArrayList<Object>(list));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
