/*
 * Stores download progress records in their own SQLite table, whose columns repeat the audio
 * table's and add FileSize, CompleteSize and InsertTimeInMillis. Reading and writing reuse
 * AudioTable's static mapping for the shared columns and then handle the three extra ones; this
 * works because a KaoLaDownloadStatus is accepted where a KaoLaAudio is expected. findAll returns
 * records oldest first by insert time. An upgrade from version 1 deletes the downloaded files
 * before rebuilding the table.
 */
package com.valrorel.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.KaoLaDownloadStatus;
import com.galradex.db.DbHelper;
import com.galradex.domain.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DownloadStatusTable extends DbHelper {

	private DownloadStatusTable() {
		super("kaoladownloadstatus.db", "KaoLaDownloadStatus", 1);
	}
	private static DownloadStatusTable instance;
	
	public static synchronized DownloadStatusTable getInstance() {
		if (instance == null)
			instance = new DownloadStatusTable();
		return instance;
	}
	
	/**
	 * Builds the audio part from the same row with AudioTable.toAudio, wraps it in a new
	 * KaoLaDownloadStatus, then sets the three progress columns. The cursor must be positioned on
	 * a row of this table.
	 */
	private static KaoLaDownloadStatus toStatus(Cursor c) {
		if (c == null)
			return null;
		
		// Makes sure the AudioTable singleton exists before its static mapping is used; the
		// returned instance is not kept.
		AudioTable.getInstance();
		final KaoLaAudio audio = AudioTable.toAudio(c);
		final KaoLaDownloadStatus status = new KaoLaDownloadStatus(audio);
		status.setFileSize(c.getInt(c.getColumnIndex("FileSize")));
		status.setCompleteSize(c.getInt(c.getColumnIndex("CompleteSize")));
		status.setInsertTimeInMillis(c.getLong(c.getColumnIndex("InsertTimeInMillis")));
		return status;
	}
	@Override
	public final ContentValues toValues(BaseModel model) {
		KaoLaDownloadStatus status = (KaoLaDownloadStatus) model;
		AudioTable.getInstance();
		// Starts from the audio columns that AudioTable produces, then adds the progress columns
		// to the same ContentValues.
		final ContentValues values = AudioTable.toContentValues(status);
		values.put("FileSize", status.getFileSize());
		values.put("CompleteSize", status.getCompleteSize());
		values.put("InsertTimeInMillis", status.getInsertTimeInMillis());
		return values;
	}

	@Override
	public final BaseModel fromCursor(Cursor c) {
		return toStatus(c);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table KaoLaDownloadStatus(ID INTEGER PRIMARY KEY ," +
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
				"FileSize INTEGER," +
				"CompleteSize INTEGER," +
				"InsertTimeInMillis INTEGER," +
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

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an old version of 1 changes anything; every other version falls to default and
		// leaves the table as it is.
		switch(oldVersion) {
		case 1:
			// Delete the downloaded files, then recreate the table
			List<String> localPathList = new ArrayList<String>();
			// All paths are collected and the cursor is closed before any file is deleted or the
			// table is dropped.
			final Cursor c = db.rawQuery("SELECT LocalPath FROM " + tableName, new String[0]);
			if (c != null) {
				if (c.moveToFirst()) {
					do {
						localPathList.add(c.getString(c.getColumnIndex("LocalPath")));
					} while (c.moveToNext());
				}
				c.close();
			}
			for (String str : localPathList) {
				new File(str).delete();
			}
			// Dropping the table and calling onCreate leaves an empty table with the current
			// schema, so every download record is lost.
			db.execSQL("DROP TABLE KaoLaDownloadStatus");
			onCreate(db);
			break;
		default:
			break;
		}	
	}

	/**
	 * Forwards to DbHelper's insert with no cast, since the parameter already has the narrower
	 * type.
	 */
	public final void insert(KaoLaDownloadStatus status) {
		super.insert(status);
	}

	@Override
	public final void insert(BaseModel model) {
		// The cast throws ClassCastException for any model that is not a KaoLaDownloadStatus, so
		// no other model reaches the table.
		super.insert((KaoLaDownloadStatus) model);
	}

	@Override
	public final List<KaoLaDownloadStatus> findAll() {
		List<KaoLaDownloadStatus> statuList = new ArrayList<KaoLaDownloadStatus>();
		// Ascending order puts the earliest inserted record first; rows with equal times have no
		// fixed order among themselves.
		final Cursor c = rawQuery2("SELECT * FROM " + tableName + " ORDER BY InsertTimeInMillis ASC", new String[0]);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					statuList.add(toStatus(c));
				} while(c.moveToNext());
			}
			c.close();
		}
		
		return statuList;
	}
	
}
