/*
 * Runs one background caching pass for the service. While CacheDownloadService.caching stays set,
 * storage is available and the network code is 2, it first fills the mixed cache path with
 * recommended audio, then the music path with audio from service.nextAudio(). Each pass records at
 * most one new item in service.store before creating its CacheDownloadTask, then loops. When
 * neither path takes more, it clears any cache whose setting is off and posts final progress for
 * both paths; the finally block resets the flag and stops the service.
 */
package com.valrorel.service;

import android.util.Log;

import com.selranex.settings.DeviceUtils;
import com.valrorel.CacheSettings;
import com.valrorel.cache.CacheManager;
import com.valrorel.download.CacheDownloadTask;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.valrorel.fragment.FmFragment;
import com.galradex.AppPaths;

import java.util.Date;

final class CacheDownloadRunnable implements Runnable {
    final CacheDownloadService service;

    CacheDownloadRunnable(final CacheDownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            service.cleanSkippedCache();
            Log.d(CacheDownloadService.TAG, "download start");
            // caching is a static flag, so clearing it anywhere ends the loop at the next check.
            while (CacheDownloadService.caching) {
                // network type 2 is required to go on caching
                if (!CacheDownloadService.isStorageAvailable() || DeviceUtils.getNetworkTypeCode() != 2) {
                    // A break here still reaches the final progress posts below, and
                    // postClearState if storage is gone.
                    break;
                }
                // 是否下载
                if (!CacheDownloadService.isLowSpace(AppPaths.MIXED_CACHE_PATH)
                        && CacheSettings.getInstance().isPersonalCacheEnabled()) {
                    // The mixed phase uses code 3 for status, progress and ticks, paired with the
                    // mixed cache path.
                    FmFragment.postStatus(3);
                    FmFragment.postProgress(3, CacheDownloadService.getSpaceRatio(AppPaths.MIXED_CACHE_PATH));
                    KaoLaAudio audio = CacheDownloadService.fetchRecommendAudio("综合");
                    // Null audio, content types 3, 6 and 7, and ids already in the store are
                    // skipped, so the same id is not inserted again.
                    if (audio != null
                            && audio.getContentType() != 3
                            && audio.getContentType() != 6
                            && audio.getContentType() != 7
                            && service.store.findById(audio.getAudioId()) == null) {
                        OfflineCache cache = OfflineCache.create(new Date(), audio);
                        // Inserting before the task is created lets the next pass's findById see
                        // this id.
                        service.store.insert(cache);
                        Log.d(CacheDownloadService.TAG, "下载综合流音频:" + cache.name + " ID:" + cache.getAudioId());
                        new CacheDownloadTask(cache, AppPaths.MIXED_CACHE_PATH);
                    }
                    // continue runs even when the audio was rejected, so this phase repeats until
                    // its space or setting check fails or the loop exits.
                    continue;
                }
                // Reached when the mixed path is low or personal caching is off; only the second
                // case clears the mixed cache.
                if (!CacheSettings.getInstance().isPersonalCacheEnabled()) {
                    CacheManager.getInstance().clearMixedCache();
                }
                FmFragment.postProgress(3, CacheDownloadService.getSpaceRatio(AppPaths.MIXED_CACHE_PATH));
                FmFragment.postTick(3);
                // The music phase mirrors the mixed one, with code 5 and the music path.
                if (!CacheDownloadService.isLowSpace(AppPaths.MUSIC_CACHE_PATH)
                        && CacheSettings.getInstance().isMusicCacheEnabled()) {
                    FmFragment.postStatus(5);
                    FmFragment.postProgress(5, CacheDownloadService.getSpaceRatio(AppPaths.MUSIC_CACHE_PATH));
                    KaoLaAudio audio = service.nextAudio();
                    if (audio != null
                            && audio.getContentType() != 3
                            && audio.getContentType() != 6
                            && audio.getContentType() != 7
                            && service.store.findById(audio.getAudioId()) == null) {
                        OfflineCache cache = OfflineCache.create(new Date(), audio);
                        service.store.insert(cache);
                        Log.d(CacheDownloadService.TAG, "下载音乐流音频:" + cache.name + " ID:" + cache.getAudioId());
                        new CacheDownloadTask(cache, AppPaths.MUSIC_CACHE_PATH);
                    }
                    continue;
                }
                if (!CacheSettings.getInstance().isMusicCacheEnabled()) {
                    CacheManager.getInstance().clearMusicCache();
                }
                FmFragment.postTick(3);
                break;
            }
            FmFragment.postProgress(3, CacheDownloadService.getSpaceRatio(AppPaths.MIXED_CACHE_PATH));
            FmFragment.postProgress(5, CacheDownloadService.getSpaceRatio(AppPaths.MUSIC_CACHE_PATH));
            FmFragment.postTick(3);
            FmFragment.postTick(5);
            if (!CacheDownloadService.isStorageAvailable()) {
                FmFragment.postClearState();
            }
            // Last cache time is recorded only if caching was not cleared elsewhere and the
            // network code is still 2.
            if (CacheDownloadService.caching && DeviceUtils.getNetworkTypeCode() == 2) {
                CacheSettings.getInstance().setLastCacheTime(new Date());
            }
        } catch (Exception e) {
            Log.e(CacheDownloadService.TAG, "！！！自动缓存异常：", e);
            CacheDownloadService.caching = false;
        } finally {
            // Runs after a normal exit or an exception, so the flag is always reset and the
            // service stops itself.
            Log.e(CacheDownloadService.TAG, "自动缓存结束");
            CacheDownloadService.caching = false;
            service.stopSelf();
        }
    }
}
