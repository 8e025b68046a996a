/*
 * Stores per-play audio statistics in one SQLite table through a single lazily built helper.
 * toValues flattens an AudioPlayStat into a row and fromCursor rebuilds one from the cursor's
 * current row, so both must use the same column names. onCreate declares those columns, and
 * onUpgrade drops and recreates the table when moving to version 4. The ID column holds
 * firstPlayTime, so the first play time is the row's identity.
 */
package com.galradex.analytics;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galradex.db.DbHelper;
import com.galradex.domain.BaseModel;
import com.galradex.util.Logger;

public final class AudioPlayStatDatabase extends DbHelper {

	/**
	 * Built on the first getInstance call and reused afterwards.
	 */
	private static AudioPlayStatDatabase instance;

	private AudioPlayStatDatabase() {
		// Version 4 here must match the number onUpgrade compares against, or the
		// drop-and-recreate branch never runs.
		super("audioplaystat.db", "audioplaystat", 4);
	}

	/**
	 * Synchronized so two threads calling at once on first use cannot each build an instance.
	 */
	public synchronized static AudioPlayStatDatabase getInstance() {
		if (instance == null) {
			instance = new AudioPlayStatDatabase();
		}
		return instance;
	}

	@Override
	public final ContentValues toValues(BaseModel item) {
		// Any item that is not an AudioPlayStat throws ClassCastException here.
		AudioPlayStat audioPlayStat = (AudioPlayStat) item;
		ContentValues cv = new ContentValues();
		// firstPlayTime is written to the primary-key column, so two stats with the same first
		// play time map to the same row.
		cv.put("ID", audioPlayStat.firstPlayTime);
		cv.put("audioId", audioPlayStat.audioID);
		cv.put("lastPlayTime", audioPlayStat.lastPlayTime);
		cv.put("endTime", audioPlayStat.endTime);
		cv.put("time", audioPlayStat.time);
		cv.put("time", audioPlayStat.time);
		// The boolean is stored as 1 or 0, and fromCursor turns any value above 0 back into true.
		cv.put("isFinish", audioPlayStat.isFinish ? 1 : 0);
		cv.put("albumID", audioPlayStat.albumID);
		cv.put("network", audioPlayStat.network);
		cv.put("onlineStatus", audioPlayStat.onlineStatus);
		cv.put("clickNext", audioPlayStat.clickNext);
		cv.put("listenAll", audioPlayStat.listenAll);
		cv.put("audioFrom", audioPlayStat.audiofrom);
		return cv;
	}

	@Override
	public final BaseModel fromCursor(Cursor cursor) {
		return fromCursor2(cursor);
	}

	/**
	 * Reads whatever row the cursor is positioned on, so the caller must move it first; a null
	 * cursor yields null rather than an exception.
	 */
	private static AudioPlayStat fromCursor2(Cursor cursor) {
		if (cursor == null) {
			return null;
		} else {
			AudioPlayStat audioPlayStat = new AudioPlayStat();
			audioPlayStat
					.setFirstPlayTime(cursor.getLong(cursor.getColumnIndex("ID")));
			audioPlayStat.audioID = cursor.getLong(cursor
					.getColumnIndex("audioId"));
			audioPlayStat.setLastPlayTime(cursor.getLong(cursor
					.getColumnIndex("lastPlayTime")));
			audioPlayStat.endTime = cursor.getLong(cursor
					.getColumnIndex("endTime"));
			// stored in seconds already (setTime takes milliseconds)
			audioPlayStat.time = cursor.getLong(cursor.getColumnIndex("time"));
			audioPlayStat.isFinish = cursor.getShort(cursor
					.getColumnIndex("isFinish")) > 0;
			// Any exception from the reads below is caught and logged. Fields read before the
			// failure keep their values, later ones keep their defaults, and the partly filled
			// object is still returned.
			try {
				audioPlayStat.network = cursor.getInt(cursor
						.getColumnIndex("network"));
				audioPlayStat.onlineStatus = cursor.getInt(cursor
						.getColumnIndex("onlineStatus"));
				audioPlayStat.clickNext = cursor.getInt(cursor
						.getColumnIndex("clickNext"));
				audioPlayStat.albumID = cursor.getLong(cursor
						.getColumnIndex("albumID"));
				audioPlayStat.listenAll = cursor.getInt(cursor
						.getColumnIndex("listenAll"));
				audioPlayStat.audiofrom = cursor.getInt(cursor
						.getColumnIndex("audioFrom"));
			} catch (Exception e) {
				Logger.error("数据库参数异常.....");
			}

			return audioPlayStat;
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		db.execSQL("create table audioplaystat(ID  BIGINT PRIMARY KEY ,"
				+ "audioId BIGINT , lastPlayTime BIGINT ,endTime BIGINT,"
				+ " time INTEGER, isFinish SHORT, albumID BIGINT ,"
				+ "network INTEGER, onlineStatus INTEGER, clickNext INTEGER,"
				+ " listenAll INTEGER, audioFrom INTEGER)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only the move to version 4 acts. For example, 3 to 4 deletes every stored row and
		// rebuilds the empty table, while any other target version leaves the table as it is.
		if (newVersion == 4) {
			Logger.warn("Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS audioplaystat");
			onCreate(db);
		}
	}

}
