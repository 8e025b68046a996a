/*
 * Keeps the local cache for the MUSIC channel in step with the audio being played, and does
 * nothing for other channels. On Wi-Fi it either trims the cache when it is over half its size
 * limit or records the audio in CacheManager and creates a CacheDownloadTask aimed at the cache
 * directory. Without Wi-Fi it only handles audio that already has a local file, moving files from
 * the download directory into the cache directory and placing newly cached audio in the manager's
 * musicQueue just before musicIndex.
 */
package com.valrorel.loader;

import android.accounts.NetworkErrorException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.settings.DeviceUtils;
import com.valrorel.Preferences;
import com.valrorel.cache.CacheManager;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.valrorel.download.CacheDownloadTask;
import com.valrorel.util.FileUtil;
import com.galradex.AppPaths;
import com.galradex.util.StorageUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

final class CacheRunnable implements Runnable {
    private final KaoLaAudio audio;
    final PlaybackManager manager;

    CacheRunnable(PlaybackManager manager, KaoLaAudio audio) {
        this.manager = manager;
        this.audio = audio;
    }

    @Override
    public final void run() {
        if (this.manager.currentChannel == ChannelItem.ChannelType.MUSIC && DeviceUtils.isWifiConnected()) {
            String cacheDir = AppPaths.cacheDir;
            File dir = new File(cacheDir);
            // The directory must exist before its size is measured and before anything is
            // downloaded into it.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // 缓存目录超过上限的一半时删除一个缓存，否则缓存当前音频
            if (StorageUtil.getDirectorySize(cacheDir) > Preferences.getInstance().getMaxCacheSize() / 2L) {
                // The threshold is half the limit in integer division: a limit of 200 MB gives 100
                // MB, so a 120 MB directory loses the entry getMostSkipped returns and this audio
                // is not cached on this run.
                OfflineCache cache = CacheManager.getInstance().getMostSkipped();
                CacheManager.getInstance().deleteById(cache.getId());
                Log.e(this.manager.TAG,
                        "\u7ea2\u5fc3\u8282\u76ee\u7f13\u5b58\u8d85\u8fc7\u4e0a\u9650,\u5220\u9664\u8df3\u8fc7\u6b21\u6570\u6700\u591a\u7684\u4e00\u4e2a: "
                        + cache.name);
            } else {
                // An existing record with a local path is refreshed and the method returns without
                // downloading; a record whose path is null falls through and is recreated as a new
                // download.
                if (CacheManager.getInstance().findById(this.audio.getId()) != null) {
                    String path = CacheManager.getInstance().findById(this.audio.getId()).getLocalPath();
                    if (path != null) {
                        if (!path.contains(AppPaths.cacheDir)) {
                            // The file is moved by swapping the downloadDir prefix for cacheDir in
                            // its path, and the record is deleted and reinserted with the new path
                            // rather than updated.
                            String newPath = path.replace(AppPaths.downloadDir, AppPaths.cacheDir);
                            FileUtil.moveFile(path, newPath);
                            OfflineCache cache = CacheManager.getInstance().findById(this.audio.getId());
                            cache.setLocalPath(newPath);
                            CacheManager.getInstance().deleteById(cache.getId());
                            CacheManager.getInstance().insert(cache);
                            return;
                        }
                        // A file already under the cache directory keeps its path but gets a fresh
                        // record built from the current date and this audio, replacing the old one
                        // by ID.
                        OfflineCache cache = OfflineCache.create(new Date(), this.audio);
                        cache.setLocalPath(path);
                        CacheManager.getInstance().deleteById(cache.getId());
                        CacheManager.getInstance().insert(cache);
                        return;
                    }
                }
                OfflineCache cache = OfflineCache.create(new Date(), this.audio);
                CacheManager.getInstance().insert(cache);
                Log.d(this.manager.TAG, "\u4e0b\u8f7d\u7ea2\u5fc3\u97f3\u9891:" + cache.name + " ID:" + cache.getId());
                try {
                    // The task is only constructed here; a NetworkErrorException from its
                    // constructor is printed and the method carries on.
                    new CacheDownloadTask(cache, AppPaths.cacheDir);
                } catch (NetworkErrorException e) {
                    e.printStackTrace();
                }
                // After the insert, the first entry returned by getCaches(1) is deleted, whatever
                // its ID is.
                List caches = CacheManager.getInstance().getCaches(1);
                if (!caches.isEmpty()) {
                    long id = ((OfflineCache) caches.get(0)).getId();
                    CacheManager.getInstance().deleteById(id);
                    Log.d(this.manager.TAG, "\u5220\u9664\u97f3\u9891\uff1a" + ((OfflineCache) caches.get(0)).name);
                }
            }
        } else if (this.manager.currentChannel == ChannelItem.ChannelType.MUSIC) {
            // Without Wi-Fi nothing is downloaded; audio with no local file is left alone.
            String path = this.audio.getLocalPath();
            if (path != null) {
                if (CacheManager.getInstance().findById(this.audio.getId()) == null) {
                    OfflineCache cache = OfflineCache.create(new Date(), this.audio);
                    cache.setLocalPath(path);
                    // The lookup uses the new record's ID; if a row exists it is updated with raw
                    // SQL, setting IsDownloadFinish to 1 and LocalPath through a bound argument,
                    // instead of inserting a second row.
                    if (CacheManager.getInstance().findById(cache.getId()) != null) {
                        CacheManager cacheManager = CacheManager.getInstance();
                        long id = cache.getId();
                        String localPath = cache.getLocalPath();
                        SQLiteDatabase db = cacheManager.getWritableDatabase();
                        db.execSQL("UPDATE AutoCache SET IsDownloadFinish= 1 WHERE ID=" + id);
                        db.execSQL("UPDATE AutoCache SET LocalPath=? WHERE ID=" + id, new Object[]{localPath});
                    } else {
                        CacheManager.getInstance().insert(cache);
                        // Audio not yet queued gets cache state 1 and is inserted one slot before
                        // musicIndex, so with musicIndex 3 it lands at position 2; when musicIndex
                        // is 0 it is appended instead, which avoids index -1.
                        if (!this.manager.musicQueue.contains(this.audio)) {
                            this.audio.setCacheState(1);
                            if (this.manager.musicIndex != 0) {
                                this.manager.musicQueue.add(this.manager.musicIndex - 1, this.audio);
                            } else {
                                this.manager.musicQueue.add(this.manager.musicQueue.size(), this.audio);
                            }
                        }
                    }
                } else if (!path.contains(AppPaths.cacheDir)) {
                    String newPath = path.replace(AppPaths.downloadDir, AppPaths.cacheDir);
                    FileUtil.moveFile(path, newPath);
                    OfflineCache cache = CacheManager.getInstance().findById(this.audio.getId());
                    cache.setLocalPath(newPath);
                    CacheManager.getInstance().deleteById(cache.getId());
                    CacheManager.getInstance().insert(cache);
                    // A queued copy is removed and reinserted at the musicIndex - 1 slot with
                    // cache state 1; audio that isn't in the queue stays out of it.
                    if (this.manager.musicQueue.contains(this.audio)) {
                        this.manager.musicQueue.remove(this.audio);
                        this.audio.setCacheState(1);
                        if (this.manager.musicIndex != 0) {
                            this.manager.musicQueue.add(this.manager.musicIndex - 1, this.audio);
                        } else {
                            this.manager.musicQueue.add(this.manager.musicQueue.size(), this.audio);
                        }
                    }
                }
            }
        }
    }
}
