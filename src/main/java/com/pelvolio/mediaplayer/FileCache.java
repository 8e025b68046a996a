/*
 * Keeps the player's AudioCache entries, keyed by URL, in an LruCache limited to five, and cleans
 * up each one it evicts.
 */
package com.pelvolio.mediaplayer;

import android.support.v4.util.LruCache;

import java.io.File;

final class FileCache extends LruCache {

    final KaolaMediaPlayer player;

    public FileCache(KaolaMediaPlayer player) {
        super(5);
        this.player = player;
    }

    // Evicted entries also lose their file on disk.
    @Override
    protected final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        AudioCache cache = (AudioCache) oldValue;
        // Entries dropped by remove() or replaced by put() arrive with evicted false, so their
        // files stay open and on disk.
        if (evicted) {
            cache.close();
            File file = new File(cache.getFilePath());
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
