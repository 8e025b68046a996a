/*
 * Stores playback progress per audio (total length and played length) in a single-table SQLite
 * database keyed by audio ID, as a lazily created singleton over DbHelper. recordProgress is the
 * write path: it drops calls with a zero id, length or progress, then updates the existing row or
 * inserts a new one. toValues and fromCursor map AudioPlayRecord using the column names ID,
 * AudioLength and PlayLength, which must match the table created in onCreate.
 */
package com.galradex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.galradex.ui.model.AudioPlayRecord;

public final class AudioPlayProgressDb extends DbHelper<AudioPlayRecord> {

	private static AudioPlayProgressDb instance;

	private AudioPlayProgressDb() {
		super("audioplayprocess.db", "AudioPlayProgress", 1);
	}

	public synchronized static AudioPlayProgressDb getInstance() {
		if (instance == null) {
			instance = new AudioPlayProgressDb();
		}

		return instance;
	}

	@Override
	public ContentValues toValues(AudioPlayRecord model) {
		final ContentValues values = new ContentValues();
		values.put("ID", model.getId());
		values.put("AudioLength", model.getAudioLength());
		values.put("PlayLength", model.getPlayLength());
		return values;
	}

	@Override
	public AudioPlayRecord fromCursor(Cursor cursor) {
		if (cursor == null) {
			return null;
		}
		AudioPlayRecord audioPlayRecord = new AudioPlayRecord();
		audioPlayRecord.id = cursor.getInt(cursor
				.getColumnIndex("ID"));
		audioPlayRecord.setAudioLength(cursor.getInt(cursor
				.getColumnIndex("AudioLength")));
		audioPlayRecord.setPlayLength(cursor.getInt(cursor
				.getColumnIndex("PlayLength")));
		return audioPlayRecord;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table AudioPlayProgress(ID INTEGER PRIMARY KEY ,AudioLength INTEGER, PlayLength INTEGER)");
	}

	/**
	 * Does nothing, so raising the version above 1 leaves the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Example: recordProgress(42, 300, 120) on an empty table inserts (42, 300, 120); a later call
	 * with progress 150 finds ID 42 and updates that row.
	 */
	public void recordProgress(long audioId, int audioLength,
			int progress) {
		if (audioId == 0 || audioLength == 0 || progress == 0) {
			return;
		}
		
		AudioPlayRecord record = new AudioPlayRecord(audioId, audioLength, progress);
		AudioPlayRecord tmp = findById(audioId);
		if (tmp != null) {
			super.update(record);
		}else {
			super.insert(record);
		}
	}

}
