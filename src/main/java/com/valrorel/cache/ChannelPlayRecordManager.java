package com.valrorel.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valrorel.domain.ChannelPlayRecord;
import com.galradex.db.DbHelper;

/**
 * Keeps, per channel (ID = frequencyId), the audio last played and its position, in
 * channelplayrecord.db.
 */
public final class ChannelPlayRecordManager extends DbHelper<ChannelPlayRecord> {

	private static ChannelPlayRecordManager instance;

	private ChannelPlayRecordManager() {
		super("channelplayrecord.db", "ChannelPlayRecord", 1);
	}

	public static synchronized ChannelPlayRecordManager getInstance() {
		if (instance == null) {
			instance = new ChannelPlayRecordManager();
		}
		return instance;
	}

	@Override
	public ContentValues toValues(ChannelPlayRecord record) {
		final ContentValues values = new ContentValues();
		values.put("ID", record.getId());
		values.put("AudioID", record.getAudioID());
		values.put("AudioLength", record.getAudioLength());
		values.put("PlayLength", record.getPlayLength());
		return values;
	}

	@Override
	public ChannelPlayRecord fromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		ChannelPlayRecord record = new ChannelPlayRecord();
		record.id = cursor.getInt(cursor.getColumnIndex("ID"));
		record.setAudioID(cursor.getLong(cursor.getColumnIndex("AudioID")));
		record.setAudioLength(cursor.getInt(cursor.getColumnIndex("AudioLength")));
		record.setPlayLength(cursor.getInt(cursor.getColumnIndex("PlayLength")));
		return record;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table ChannelPlayRecord(ID INTEGER PRIMARY KEY, AudioID INTEGER, AudioLength INTEGER, PlayLength INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public final ChannelPlayRecord getRecord(int frequencyId) {
		return findById(frequencyId);
	}

	/**
	 * One row per channel: the audio and position replace the channel's earlier record.
	 */
	public final synchronized void recordProgress(int frequencyId, long audioId, int audioLength, int progress) {
		save(new ChannelPlayRecord(frequencyId, audioId, audioLength, progress));
	}
}
