/*
 * Maps KaoLaAudio objects to and from rows of an SQLite table of audio records, and hands out one
 * shared instance for working with them. toContentValues turns an audio into column values for
 * writing, and toAudio reads the current cursor row back into a new audio. The DbHelper hooks
 * toValues and fromCursor only delegate to these two, and DownloadStatusTable reuses the same
 * static pair because its table repeats these columns. onCreate builds the schema, findAll loads
 * every row, and isDownloaded looks one audio up by id to see whether it has a local file path.
 */
package com.valrorel.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrorel.domain.KaoLaAudio;
import com.galradex.db.DbHelper;
import com.galradex.domain.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class AudioTable extends DbHelper {

	/**
	 * Private so that getInstance is the only way to obtain the table.
	 */
	private AudioTable() {
		super("kaolaAudio.db", "Audio", 1);
	}
	
	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static AudioTable instance;
	
	/**
	 * Synchronized so that two threads calling this at the same moment cannot each create their
	 * own instance.
	 */
	public static synchronized AudioTable getInstance() {
		if (instance == null)
			instance = new AudioTable();
		return instance;
	}
	
	/**
	 * Builds one value per audio field, keyed by the column names declared in onCreate. Renaming a
	 * column therefore means changing it here, in toAudio and in DownloadStatusTable's schema. A
	 * null audio throws NullPointerException at the first getter.
	 */
	public static ContentValues toContentValues(KaoLaAudio audio) {
		final ContentValues values = new ContentValues();
		values.put("ID", audio.getId());
		// Name is read straight from the field rather than through a getter; toAudio writes it
		// back the same way.
		values.put("Name", audio.name);
		values.put("Author", audio.getAuthor());
		values.put("DownloadUrl", audio.getDownloadUrl());
		values.put("PicUrl", audio.getPicUrl());
		values.put("AudioLength", audio.getAudioLength());
		values.put("AudioSize", audio.getAudioSize());
		values.put("PlayTimes", audio.getPlayTimes());
		values.put("Description", audio.getDescription());
		values.put("SmallPicUrl", audio.getSmallPicUrl());
		values.put("Uploader", audio.getUploader());
		values.put("LocalPath", audio.getLocalPath());
		values.put("Rank", audio.getRank());
		values.put("classId", audio.getClassId());
		values.put("columnId", audio.getColumnId());
		values.put("columnImageURL", audio.getColumnImageURL());
		values.put("columnName", audio.getColumnName());
		values.put("duration", audio.getDuration());
		values.put("isRedHearted", audio.getIsRedHearted());
		values.put("location", audio.getLocation());
		values.put("mediaId", audio.getMediaId());
		values.put("contentType", audio.getContentType());
		values.put("shareURL", audio.getShareURL());
		values.put("source", audio.getSource());
		values.put("collectFlag", audio.getCollectFlag());
		values.put("host", audio.getHost());
		values.put("columnSmallImageURL", audio.getColumnSmallImageURL());
		values.put("classImageURL", audio.getClassImageURL());
		values.put("skipAction", audio.getSkipAction());
		values.put("pauseAction", audio.getPauseAction());
		values.put("collectAction", audio.getCollectAction());
		values.put("shareAction", audio.getShareAction());
		values.put("subscribeAction", audio.getSubscribeAction());
		values.put("storeupAction", audio.getStoreupAction());
		values.put("whichperiod", audio.getWhichperiod());
		values.put("isSubscribed", audio.getIsSubscribed());
		values.put("isCollected", audio.getIsCollected());
		values.put("infoDate", audio.getInfoDate());
		values.put("seq", audio.getSeq());
		values.put("isValid", audio.getIsValid());
		values.put("playURL", audio.getPlayURL());
		values.put("programId", audio.getProgramId());
		values.put("programName", audio.getProgramName());
		values.put("redHeartAction", audio.getRedHeartAction());
		values.put("programDesc", audio.getProgramDesc());
		values.put("frequencyId", audio.getFrequencyId());
		values.put("frequencyType", audio.getFrequencyType());
		values.put("frequencyClass", audio.getFrequencyClass());
		values.put("category", audio.getCategory());
		return values;
	}

	/**
	 * Reads the row the cursor is already positioned on, so the caller must move the cursor first;
	 * the cursor is neither moved nor closed here. Every column named below must be in the result
	 * set, which holds for SELECT * on this table and on DownloadStatusTable's table. A null
	 * cursor yields null rather than an audio.
	 */
	public static KaoLaAudio toAudio(Cursor c) {
		if (c == null)
			return null;
		final KaoLaAudio audio = new KaoLaAudio();
		// Id and name are assigned as fields directly, while every other column goes through a
		// setter.
		audio.id = c.getInt(c.getColumnIndex("ID"));
		audio.name = c.getString(c.getColumnIndex("Name"));
		audio.setAuthor(c.getString(c.getColumnIndex("Author")));
		audio.setDownloadUrl(c.getString(c.getColumnIndex("DownloadUrl")));
		audio.setPicUrl(c.getString(c.getColumnIndex("PicUrl")));
		audio.setAudioLength(c.getInt(c.getColumnIndex("AudioLength")));
		audio.setAudioSize(c.getInt(c.getColumnIndex("AudioSize")));
		audio.setPlayTimes(c.getInt(c.getColumnIndex("PlayTimes")));
		audio.setDescription(c.getString(c.getColumnIndex("Description")));
		audio.setSmallPicUrl(c.getString(c.getColumnIndex("SmallPicUrl")));
		audio.setUploader(c.getString(c.getColumnIndex("Uploader")));
		audio.setLocalPath(c.getString(c.getColumnIndex("LocalPath")));
		audio.setRank(c.getInt(c.getColumnIndex("Rank")));
		audio.setClassId(c.getInt(c.getColumnIndex("classId")));
		audio.setColumnId(c.getInt(c.getColumnIndex("columnId")));
		audio.setColumnImageURL(c.getString(c.getColumnIndex("columnImageURL")));
		audio.setColumnName(c.getString(c.getColumnIndex("columnName")));
		audio.setDuration(c.getInt(c.getColumnIndex("duration")));
		audio.setIsRedHearted(c.getInt(c.getColumnIndex("isRedHearted")));
		audio.setLocation(c.getString(c.getColumnIndex("location")));
		audio.setMediaId(c.getString(c.getColumnIndex("mediaId")));
		audio.setPlayURL(c.getString(c.getColumnIndex("playURL")));
		audio.setProgramId(c.getInt(c.getColumnIndex("programId")));
		audio.setProgramName(c.getString(c.getColumnIndex("programName")));
		audio.setRedHeartAction(c.getInt(c.getColumnIndex("redHeartAction")));
		audio.setProgramDesc(c.getString(c.getColumnIndex("programDesc")));
		audio.setContentType(c.getInt(c.getColumnIndex("contentType")));
		audio.setShareURL(c.getString(c.getColumnIndex("shareURL")));
		audio.setSource(c.getString(c.getColumnIndex("source")));
		audio.setCollectFlag(c.getString(c.getColumnIndex("collectFlag")));
		audio.setHost(c.getString(c.getColumnIndex("host")));
		audio.setColumnSmallImageURL(c.getString(c.getColumnIndex("columnSmallImageURL")));
		audio.setClassImageURL(c.getString(c.getColumnIndex("classImageURL")));
		audio.setSkipAction(c.getInt(c.getColumnIndex("skipAction")));
		audio.setPauseAction(c.getInt(c.getColumnIndex("pauseAction")));
		audio.setCollectAction(c.getInt(c.getColumnIndex("collectAction")));
		audio.setShareAction(c.getInt(c.getColumnIndex("shareAction")));
		audio.setSubscribeAction(c.getInt(c.getColumnIndex("subscribeAction")));
		audio.setStoreupAction(c.getInt(c.getColumnIndex("storeupAction")));
		audio.setWhichperiod(c.getInt(c.getColumnIndex("whichperiod")));
		audio.setIsSubscribed(c.getInt(c.getColumnIndex("isSubscribed")));
		audio.setIsCollected(c.getInt(c.getColumnIndex("isCollected")));
		// InfoDate is read with getLong, so a stored value beyond the int range comes back whole.
		audio.setInfoDate(c.getLong(c.getColumnIndex("infoDate")));
		audio.setSeq(c.getInt(c.getColumnIndex("seq")));
		audio.setIsValid(c.getInt(c.getColumnIndex("isValid")));
		audio.setFrequencyId(c.getInt(c.getColumnIndex("frequencyId")));
		audio.setFrequencyType(c.getInt(c.getColumnIndex("frequencyType")));
		audio.setFrequencyClass(c.getInt(c.getColumnIndex("frequencyClass")));
		audio.setCategory(c.getString(c.getColumnIndex("category")));
		return audio;
	}
	
	/**
	 * The cast throws ClassCastException if any model other than a KaoLaAudio is passed.
	 */
	@Override
	public final ContentValues toValues(BaseModel model) {
		return toContentValues((KaoLaAudio) model);
	}

	@Override
	public final BaseModel fromCursor(Cursor c) {
		return toAudio(c);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		// SQLite types these loosely as CHAR text and INTEGER. Because ID is an INTEGER PRIMARY
		// KEY, the audio's own id from toContentValues becomes the row key; no key is generated
		// for it.
		db.execSQL("create table Audio(ID INTEGER PRIMARY KEY ," +
				"Name CHAR ," +
				"Author CHAR , " +
				"DownloadUrl CHAR ," +
				"PicUrl char," +
				"AudioLength INTEGER," +
				"AudioSize INTEGER," +
				"PlayTimes INTEGER ," +
				"Description CHAR ," +
				"SmallPicUrl CHAR ," +
				"AlbumID INTEGER," +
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
				"mediaId INTEGER," +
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
				"programId CHAR," +
				"programName CHAR," +
				"redHeartAction INTEGER," +
				"programDesc CHAR)"
				);
	}

	/**
	 * Leaves the schema and the stored rows as they are on any version change.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

	/**
	 * Walks each row once with moveToFirst and moveToNext, converts it through toAudio, and closes
	 * the cursor afterwards. The list is empty, never null, when the table has no rows or the
	 * query returns no cursor.
	 */
	@Override
	public final List<KaoLaAudio> findAll() {
		final List<KaoLaAudio> audios = new ArrayList<KaoLaAudio>();
		final Cursor c = rawQuery2("SELECT * FROM " + tableName, new String[0]);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					audios.add(toAudio(c));
				} while (c.moveToNext());
			}
			c.close();
		}
		return audios;
	}

	/**
	 * MusicPlayer keeps every played audio here too; a downloaded one has its file's path.
	 */
	public final boolean isDownloaded(KaoLaAudio audio) {
		// The lookup uses the audio's id, so any stored row with that id answers for it. A missing
		// row, or a row whose LocalPath is null, counts as not downloaded.
		KaoLaAudio a = (KaoLaAudio) findById(audio.getId());
		return a != null && a.getLocalPath() != null;
	}
	
}
