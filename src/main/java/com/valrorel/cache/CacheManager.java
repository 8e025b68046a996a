package com.valrorel.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.DogApp;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.galradex.AppPaths;
import com.galradex.domain.Audio;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The offline auto-cache (table AutoCache in autocache.db): one row per cached audio, with every
 * Audio column plus DownloadTime, IsDownloadFinish, PlayedTime, SkipTime, IsSend and
 * ExpireTime. A row is inserted when its download starts (IsDownloadFinish 0) and replaced by
 * addCache when the file is complete. Personal-channel caches are the rows whose file lies under
 * AppPaths.privateChannelDir; every other cache is music.
 */
public final class CacheManager extends SQLiteOpenHelper {

	private static final String TABLE = "AutoCache";

	private static CacheManager instance;
	private static PlaybackListener playbackListener;
	private static CacheListener cacheListener;

	private CacheManager() {
		super(DogApp.appContext, "autocache.db", null, 1);
	}

	public static synchronized CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public static void setPlaybackListener(PlaybackListener listener) {
		playbackListener = listener;
	}

	public static void setCacheListener(CacheListener listener) {
		cacheListener = listener;
	}

	public static ContentValues toValues(OfflineCache cache) {
		ContentValues values = AudioTable.toContentValues(cache);
		values.put("DownloadTime", cache.getDownloadTime() != null ? cache.getDownloadTime().getTime() : 0L);
		values.put("IsDownloadFinish", cache.isDownloadFinish() ? 1 : 0);
		values.put("PlayedTime", cache.getPlayedTime());
		values.put("SkipTime", cache.getSkipTime());
		values.put("IsSend", cache.isSend() ? 1 : 0);
		values.put("ExpireTime", cache.getExpireTime() != null ? cache.getExpireTime().getTime() : 0L);
		return values;
	}

	private static OfflineCache fromCursor(Cursor c) {
		KaoLaAudio audio = AudioTable.toAudio(c);
		long expireTime = c.getLong(c.getColumnIndex("ExpireTime"));
		audio.setExpireTime(expireTime > 0 ? new Date(expireTime) : null);
		return OfflineCache.create(new Date(c.getLong(c.getColumnIndex("DownloadTime"))),
				c.getInt(c.getColumnIndex("IsDownloadFinish")) == 1,
				c.getInt(c.getColumnIndex("PlayedTime")),
				c.getInt(c.getColumnIndex("SkipTime")),
				c.getInt(c.getColumnIndex("IsSend")) == 1, audio);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table AutoCache(ID INTEGER PRIMARY KEY ," +
				"Name CHAR ," +
				"Author CHAR , " +
				"DownloadUrl CHAR ," +
				"PicUrl char," +
				"AudioLength INTEGER," +
				"AudioSize INTEGER," +
				"PlayTimes INTEGER ," +
				"Description CHAR ," +
				"SmallPicUrl CHAR ," +
				"Uploader CHAR ," +
				"LocalPath CHAR," +
				"Rank INTEGER," +
				"classId INTEGER," +
				"columnId INTEGER," +
				"columnImageURL CHAR," +
				"columnName CHAR," +
				"duration INTEGER," +
				"isRedHearted INTEGER," +
				"location CHAR," +
				"mediaId CHAR," +
				"contentType INTEGER," +
				"shareURL CHAR," +
				"source CHAR," +
				"collectFlag CHAR," +
				"host CHAR," +
				"columnSmallImageURL CHAR," +
				"classImageURL CHAR," +
				"skipAction INTEGER," +
				"pauseAction INTEGER," +
				"collectAction INTEGER," +
				"shareAction INTEGER," +
				"subscribeAction INTEGER," +
				"storeupAction INTEGER," +
				"whichperiod INTEGER," +
				"isSubscribed INTEGER," +
				"isCollected INTEGER," +
				"infoDate INTEGER," +
				"seq INTEGER," +
				"isValid INTEGER," +
				"playURL CHAR," +
				"frequencyId INTEGER," +
				"frequencyType INTEGER," +
				"frequencyClass INTEGER," +
				"category CHAR," +
				"programId INTEGER," +
				"programName CHAR," +
				"redHeartAction INTEGER," +
				"programDesc CHAR," +
				"DownloadTime INTEGER," +
				"IsDownloadFinish INTEGER," +
				"PlayedTime INTEGER," +
				"SkipTime INTEGER," +
				"IsSend INTEGER," +
				"ExpireTime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private List<OfflineCache> query(String where, String[] args, String orderBy, String limit) {
		List<OfflineCache> list = new ArrayList<OfflineCache>();
		Cursor c = getReadableDatabase().query(TABLE, null, where, args, null, null, orderBy, limit);
		if (c != null) {
			while (c.moveToNext()) {
				list.add(fromCursor(c));
			}
			c.close();
		}
		return list;
	}

	public final OfflineCache findById(long id) {
		List<OfflineCache> list = query("ID=?", new String[] { String.valueOf(id) }, null, null);
		return list.isEmpty() ? null : list.get(0);
	}

	public final void insert(OfflineCache cache) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.insert(TABLE, null, toValues(cache));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public final void deleteById(long id) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, "ID=?", new String[] { String.valueOf(id) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Stores a finished download, replacing its pending row.
	 */
	public final void addCache(OfflineCache cache) {
		cache.setDownloadFinish(true);
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.replace(TABLE, null, toValues(cache));
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		notifyChanged();
	}

	/**
	 * Drops the row of a download that ended (finished or failed); the file stays.
	 */
	public final void removeTask(long id) {
		deleteById(id);
	}

	/**
	 * Deletes a cached audio: its file and its row.
	 */
	public final void removeCache(long id) {
		OfflineCache cache = findById(id);
		if (cache != null) {
			deleteFile(cache);
			deleteById(id);
			notifyChanged();
		}
	}

	/**
	 * The audio was skipped: its skip count grows by one.
	 */
	public final void markPlayed(long id) {
		getWritableDatabase().execSQL("UPDATE AutoCache SET SkipTime=SkipTime+1 WHERE ID=?",
				new Object[] { id });
	}

	private static String personalPrefix() {
		return AppPaths.privateChannelDir + "%";
	}

	/**
	 * Finished personal-channel caches, oldest first.
	 */
	public final List<OfflineCache> getPersonalList() {
		return query("IsDownloadFinish=1 AND LocalPath LIKE ?", new String[] { personalPrefix() },
				"DownloadTime ASC", null);
	}

	/**
	 * Finished music caches (music channel and red-hearted), oldest first.
	 */
	public final List<OfflineCache> getMusicList() {
		return query("IsDownloadFinish=1 AND LocalPath NOT LIKE ?", new String[] { personalPrefix() },
				"DownloadTime ASC", null);
	}

	public final List<OfflineCache> getPersonalCaches() {
		return getPersonalList();
	}

	public final List<OfflineCache> getMusicCaches() {
		return getMusicList();
	}

	/**
	 * Every row, finished or not.
	 */
	public final List<Audio> getCachedAudios() {
		return new ArrayList<Audio>(query(null, null, null, null));
	}

	/**
	 * Caches whose expiry time has passed.
	 */
	public final List<OfflineCache> getExpiredCaches() {
		return query("ExpireTime>0 AND ExpireTime<?", new String[] { String.valueOf(System.currentTimeMillis()) },
				null, null);
	}

	/**
	 * The count most skipped finished caches, most skipped first.
	 */
	public final List<OfflineCache> getMostSkippedCaches(int count) {
		return query("IsDownloadFinish=1", null, "SkipTime DESC, DownloadTime ASC", String.valueOf(count));
	}

	public final OfflineCache getMostSkipped() {
		List<OfflineCache> list = getMostSkippedCaches(1);
		return list.isEmpty() ? null : list.get(0);
	}

	/**
	 * Finished caches played at least playedTimes times, oldest first.
	 */
	public final List<OfflineCache> getCaches(int playedTimes) {
		return query("IsDownloadFinish=1 AND PlayedTime>=?", new String[] { String.valueOf(playedTimes) },
				"DownloadTime ASC", null);
	}

	public final void clearMixedCache() {
		clear(getPersonalList());
	}

	public final void clearMusicCache() {
		clear(getMusicList());
	}

	private void clear(List<OfflineCache> caches) {
		for (OfflineCache cache : caches) {
			deleteFile(cache);
			deleteById(cache.getId());
		}
		if (!caches.isEmpty()) {
			notifyChanged();
		}
	}

	private static void deleteFile(OfflineCache cache) {
		if (cache.getLocalPath() != null) {
			new File(cache.getLocalPath()).delete();
		}
	}

	private static void notifyChanged() {
		CacheListener listener = cacheListener;
		if (listener != null) {
			listener.onUiRefresh();
		}
	}
}
