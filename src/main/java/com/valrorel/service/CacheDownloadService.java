/*
 * Runs as a started service that the alarm it sets brings back about every thirty minutes to prune
 * and refill the offline audio cache. Each start, unless a download is already marked running,
 * re-arms the alarm and runs cleanCache. It then checks the cache settings, network type code 2,
 * network availability, and whether space is low or the last cache is thirty minutes old. If all
 * pass, it sets the shared caching flag, hands itself to CacheDownloadRunnable on a new thread and
 * stops itself. The static helpers fetch the channel map and per-channel recommendations over
 * HTTP. nextAudio walks a server playlist with playIds and playIndex, requesting a new list when
 * the ids run out.
 */
package com.valrorel.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.selranex.settings.DeviceUtils;
import com.selranex.util.TimeUtils;
import com.valrorel.CacheSettings;
import com.valrorel.api.RadioApi;
import com.valrorel.cache.CacheManager;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.valrorel.response.ResponseParser;
import com.valrorel.util.ApiUrlBuilder;
import com.galradex.AppPaths;
import com.galradex.domain.Audio;
import com.galradex.manager.ActivityCallback;
import com.galradex.manager.KeepScreenManager;
import com.galradex.net.HttpHelper;
import com.galradex.net.NetworkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自动缓存定时服务
 */
public class CacheDownloadService extends Service implements ActivityCallback {

    static String TAG = "CacheDownloadService";

    /**
     * This static flag is shared by all instances. It is set before the download thread starts,
     * which keeps a second start from launching another thread. onNetworkChanged clears it.
     */
    public static boolean caching = false;

    /**
     * This is the singleton store that cleanSkippedCache uses.
     */
    CacheManager store = CacheManager.getInstance();

    /**
     * Only the first playlist request of this instance sends breakPoint 0, and every later one
     * sends -1.
     */
    private boolean firstRequest = true;

    /**
     * Holds the extraData string from the latest playlist response that contained one.
     */
    String extraData = null;

    /**
     * playIndex is the index of the next id to fetch from playIds. Starting at -1 with an empty
     * list makes the first nextAudio call request a playlist.
     */
    private int playIndex = -1;
    private ArrayList<String> playIds = new ArrayList<String>();

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the KeepScreenManager registration made in onStartCommand.
        KeepScreenManager.unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // While caching is true the whole body is skipped, including re-arming the alarm and the
        // cleanup.
        if (!caching) {
            KeepScreenManager.register(this);
            Context context = getApplicationContext();
            Intent alarmIntent = new Intent(context, CacheDownloadService.class);
            // The intent and request code are the same every time, so the same PendingIntent comes
            // back and AlarmManager.set replaces the pending alarm instead of adding another.
            PendingIntent pi = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
            // 1790 * 1000 ms is 1,790,000 ms, which is 29 minutes 50 seconds.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1790 * 1000, pi); // 约30分钟后再次启动

            // Cleanup runs on every start, before and regardless of the settings and network
            // checks.
            cleanCache();

            if ((CacheSettings.getInstance().isPersonalCacheEnabled() || CacheSettings.getInstance().isMusicCacheEnabled())
                    && DeviceUtils.getNetworkTypeCode() == 2
                    && NetworkUtil.checkAvailable(false)) {
                Log.d(TAG, "启动自动缓存");
                TimeUtils.currentTimeMillis();
                boolean flag = true;
                // 没有上次缓存时间、空间不足或距上次缓存已满30分钟时开始缓存
                if (CacheSettings.getInstance().getLastCacheTime() != null) {
                    // Example: with the last cache 20 minutes ago and enough free space in both
                    // directories the flag is false and nothing downloads, while at 31 minutes it
                    // is true.
                    flag = isLowSpace(AppPaths.privateChannelDir)
                            || isLowSpace(AppPaths.musicDir)
                            || new Date().getTime() - CacheSettings.getInstance().getLastCacheTime().getTime() >= 30 * 60 * 1000;
                }

                // caching is set before the thread starts, so later starts skip the body until
                // onNetworkChanged clears it.
                if (flag && !caching) {
                    Log.d(TAG, "开始自动缓存");
                    caching = true;
                    new Thread(new CacheDownloadRunnable(this)).start();
                }
                // stopSelf is reached only when the settings and network checks pass, and
                // otherwise the service stays started.
                this.stopSelf();
            }
        }
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * 清理缓存
     */
    public static void cleanCache() {
        Log.i(TAG, "CacheDownloadService,deleteBef()");
        // 删除缓存中没有记录的文件
        CacheManager cacheManager = CacheManager.getInstance();
        // The cleanup runs three passes over the disk: it deletes files with no record whose local
        // path equals their absolute path, removes records whose file is gone, then deletes
        // expired entries. Each file is compared with every record.
        List<OfflineCache> list1 = cacheManager.getPersonalCaches();
        boolean flag = false;

        File sdcacheAudio = new File(AppPaths.privateChannelDir);
        File[] audioFiles = sdcacheAudio.listFiles();
        // 私人频道
        if (audioFiles != null) {
            for (File f : audioFiles) {
                for (OfflineCache ae : list1) {
                    // If the record list is empty the flag stays false, so every file in the
                    // directory is deleted.
                    flag = false;
                    if (f.getAbsolutePath().equals(ae.getLocalPath())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    f.delete();
                    Log.i(TAG, "删除无记录私人频道音频");
                }
            }
        }

        List<OfflineCache> list2 = cacheManager.getMusicCaches();
        File sdcacheAudio3 = new File(AppPaths.musicDir);
        File[] audioFiles2 = sdcacheAudio3.listFiles();

        // 音乐
        if (audioFiles2 != null) {
            for (File f : audioFiles2) {
                flag = false;

                for (OfflineCache ae : list2) {
                    if (f.getAbsolutePath().equals(ae.getLocalPath())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    f.delete();
                    Log.i(TAG, "删除无记录音乐频道音频");
                }
            }
        }

        // Files in the favorite directory are checked against the music records, so a file there
        // survives only if a music record points at its path.
        List<OfflineCache> list3 = cacheManager.getMusicCaches();
        File sdcacheAudio4 = new File(AppPaths.favoriteMusicDir);
        File[] audioFiles3 = sdcacheAudio4.listFiles();

        // 红心音乐
        if (audioFiles3 != null) {
            for (File f : audioFiles3) {
                flag = false;

                for (OfflineCache ae : list3) {
                    if (f.getAbsolutePath().equals(ae.getLocalPath())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    f.delete();
                    Log.i(TAG, "删除无记录红心音乐音频");
                }
            }
        }

        List<Audio> l = cacheManager.getCachedAudios();
        for (Audio music : l) {
            // A record with a null path or a missing file is dropped, so after this loop every
            // kept cached audio has an existing file.
            if (music.getLocalPath() == null) {
                cacheManager.deleteById(music.getId());
            } else {
                if (!new File(music.getLocalPath()).exists()) {
                    cacheManager.deleteById(music.getId());
                }
            }
        }

        // 删除过期音频
        List<OfflineCache> l2 = cacheManager.getExpiredCaches();
        for (OfflineCache c : l2) {
            // The return value of delete is ignored, so the record is removed even if the file
            // could not be deleted.
            new File(c.getLocalPath()).delete();
            cacheManager.deleteById(c.getId());
            Log.i(TAG, "删除过期音频：" + c.name);
        }
    }

    /**
     * 清理缓存，并删除跳过次数最多的音乐
     */
    void cleanSkippedCache() {
        cleanCache();
        // After the regular cleanup, the 8 most-skipped caches are also removed.
        for (OfflineCache c : store.getMostSkippedCaches(8)) {
            new File(c.getLocalPath()).delete();
            store.deleteById(c.getId());
            Log.i(TAG, "删除跳过次数最多的音乐：" + c.name);
        }
    }

    /**
     * 可用空间与缓存空间上限之比
     */
    static float getSpaceRatio(String path) {
        File pathCache = new File(path);
        if (!pathCache.exists()) {
            pathCache.mkdirs();
        }
        // Adding 0.0F forces float division: 500 MB free with a 200 MB limit gives 2.5.
        return (NetworkUtil.getFreeSpace(path) + 0.0F) / CacheSettings.getInstance().getCacheSizeLimit();
    }

    static KaoLaAudio fetchRecommendAudio(String type) {
        return fetchChannelAudio(type, null);
    }

    static boolean isStorageAvailable() {
        return NetworkUtil.isAvailable();
    }

    static boolean isLowSpace(String path) {
        File pathCache = new File(path);
        // The directory is created first so that the free-space query runs on an existing path.
        if (!pathCache.exists()) {
            pathCache.mkdirs();
        }
        long externalFreeSpace = NetworkUtil.getFreeSpace(path);
        // Example: 150 MB free with a 200 MB limit counts as low space.
        return externalFreeSpace < CacheSettings.getInstance().getCacheSizeLimit();
    }

    /**
     * 获取指定频道的推荐节目
     */
    static KaoLaAudio fetchChannelAudio(String type, String lastPlayId) {
        Map<String, ChannelItem> session = getChannels();
        // The method returns null when the channel map cannot be fetched or is empty.
        if (session == null)
            return null;
        ChannelItem item = session.get(type);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = RadioApi.baseUrl + "getSpecifyChannelRecommendProgram.action";
        // The three channel numbers are joined with commas: id 12, type 1 and category 3 give
        // "12,1,3".
        params.add(new BasicNameValuePair("frequencyId", item.frequencyId + "," + item.frequencyType + "," + item.category));
        params.add(new BasicNameValuePair("playedTime", "1"));
        params.add(new BasicNameValuePair("classPlayedTime", "1"));
        // mediaId is sent only when a previous play id is given, which fetchRecommendAudio never
        // does.
        if (lastPlayId != null) {
            params.add(new BasicNameValuePair("mediaId", lastPlayId));
        }

        url = ApiUrlBuilder.buildUrl(url, params);

        HttpGet get = new HttpGet(url);
        HttpResponse response = HttpHelper.execute(get);

        JSONObject json = ResponseParser.parseHttpResponse(response);
        if (json == null || json.length() == 0) {
            return null;
        }

        KaoLaAudio a = new KaoLaAudio();
        a.parseJson(json);
        return a;
    }

    private static Map<String, ChannelItem> fetchChannels() {
        Map<String, ChannelItem> map = new HashMap<String, ChannelItem>();
        String url = RadioApi.baseUrl + "getAllChannels.action";

        url = ApiUrlBuilder.buildUrl(url, null);
        HttpGet get = new HttpGet(url);
        try {
            HttpResponse response = HttpHelper.execute(get);
            // A null response gives an empty map, and a missing or empty JSON body or a parse
            // error gives null. getChannels treats both the same way.
            if (response == null) {
                return map;
            }
            JSONObject json = ResponseParser.parseHttpResponse(response);

            if (json == null || json.length() == 0) {
                return null;
            }
            if (json.has("frequencyList")) {
                JSONArray entries = json.getJSONArray("frequencyList");
                for (int i = 0; i < entries.length(); ++i) {
                    JSONObject entry = entries.getJSONObject(i);
                    ChannelItem ci = new ChannelItem();
                    ci.frequencyId = entry.getInt("frequencyId");
                    ci.frequencyType = entry.getInt("frequencyType");
                    ci.category = entry.getInt("category");
                    ci.frequencyName = entry.getString("frequencyName");
                    // Channels are keyed by name, so a later entry with the same name replaces an
                    // earlier one.
                    map.put(ci.frequencyName, ci);
                }
            }
        } catch (JSONException e) {
            return null;
        } catch (ParseException e) {
            return null;
        }

        return map;
    }

    private static Map<String, ChannelItem> getChannels() {
        Map<String, ChannelItem> ret = fetchChannels();
        // Empty and null are folded into null so callers check only one case.
        if (ret == null || ret.isEmpty()) {
            Log.e(TAG, "map is null");
            return null;
        }
        return ret;
    }

    final KaoLaAudio nextAudio() {
        // With 5 ids, this branch serves indices 0 to 3, and once playIndex reaches 4 a new
        // playlist is requested.
        if (playIndex < playIds.size() - 1) {
            return fetchPlaylistAudio();
        }

        Map<String, ChannelItem> session = getChannels();
        if (session == null) {
            return null;
        }
        ChannelItem item = session.get("音乐");
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        String url = RadioApi.baseUrl + "getFrequencyPlayList.action";
        int breakPoint = -1;
        if (firstRequest) {
            breakPoint = 0;
            firstRequest = false;
        }
        params.add(new BasicNameValuePair("frequencyId", "" + item.frequencyId));
        params.add(new BasicNameValuePair("frequencyType", "" + item.frequencyType));
        params.add(new BasicNameValuePair("categoryId", "" + item.category));
        params.add(new BasicNameValuePair("breakPoint", String.valueOf(breakPoint)));
        params.add(new BasicNameValuePair("listenWay", "2"));
        params.add(new BasicNameValuePair("playedTime", "-1"));

        url = ApiUrlBuilder.buildUrl(url, params);

        HttpGet get = new HttpGet(url);

        HttpResponse response = HttpHelper.execute(get);

        JSONObject json = ResponseParser.parseHttpResponse(response);
        if (json == null || json.length() == 0) {
            return null;
        }

        try {
            if (json.has("playIdList")) {
                // A response that contains playIdList replaces the ids and restarts at index 0.
                // Without that field the old ids and index are kept.
                playIndex = 0;
                playIds.clear();
                JSONArray entries = json.getJSONArray("playIdList");
                for (int i = 0; i < entries.length(); ++i) {
                    String e = entries.getString(i);
                    playIds.add(e);
                }
            }
            if (json.has("extraData")) {
                extraData = json.getString("extraData");
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the index check below then decides based on
            // whatever was parsed.
            e.printStackTrace();
        }

        // An empty playlist makes this return null.
        if (playIndex < 0 || playIndex >= playIds.size()) {
            return null;
        }
        return fetchPlaylistAudio();
    }

    private KaoLaAudio fetchPlaylistAudio() {
        // The post-increment moves playIndex past the id being fetched.
        KaoLaAudio cursor = CacheDownloadService.fetchChannelAudio("音乐", playIds.get(playIndex++));
        return cursor;
    }

    @Override
    public void onNetworkChanged() {
        Log.e(TAG, "onNetChange() in CacheDownloadService");
        // Clearing the flag when Wi-Fi is gone lets the next onStartCommand start a new download
        // thread.
        if (!DeviceUtils.isWifiConnected() && caching) {
            caching = false;
        }
    }
}
