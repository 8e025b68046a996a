package com.valrorel.fragment.data;

import com.selranex.DogApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The library lists last loaded from the network, one serialized file per key (id, sub id, type)
 * in the app's cache directory. An entry older than MAX_AGE is expired and is fetched again.
 */
public final class LoadCache {

	private static final long MAX_AGE = 30 * 60 * 1000L;
	private static LoadCache instance;
	private final File dir;

	private LoadCache() {
		dir = new File(DogApp.appContext.getCacheDir(), "load_cache");
		dir.mkdirs();
	}

	public static synchronized LoadCache getInstance() {
		if (instance == null) {
			instance = new LoadCache();
		}
		return instance;
	}

	private File entry(int id, int subId, int type) {
		return new File(dir, type + "_" + id + "_" + subId);
	}

	/**
	 * True when nothing is stored under the key, or it was stored more than MAX_AGE ago.
	 */
	public final boolean isExpired(int id, int subId, int type) {
		File file = entry(id, subId, type);
		return !file.exists() || System.currentTimeMillis() - file.lastModified() > MAX_AGE;
	}

	/**
	 * A null list stores nothing and keeps the earlier entry.
	 */
	public final synchronized void save(int id, int subId, int type, List<?> list) {
		if (list == null) {
			return;
		}
		File file = entry(id, subId, type);
		File temp = new File(dir, file.getName() + ".tmp");
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(new FileOutputStream(temp));
			out.writeObject(new ArrayList<Object>(list));
			out.close();
			out = null;
			if (!temp.renameTo(file)) {
				temp.delete();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				temp.delete();
			}
		}
	}

	/**
	 * The list stored under the key, expired or not; null when there is none or it can't be read.
	 */
	public final synchronized List<?> load(int id, int subId, int type) {
		File file = entry(id, subId, type);
		if (!file.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(file));
			return (List<?>) in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
