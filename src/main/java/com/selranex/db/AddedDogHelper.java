/*
 * Opens the SQLite file addedDog_db at schema version 3 and defines the tblAddedDog table that
 * AddedDogDatabase reads and writes.
 */
package com.selranex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class AddedDogHelper extends SQLiteOpenHelper {
	/**
	 * 构造函数,创建数据库
	 * 
	 * @param context
	 * 
	 */
	public AddedDogHelper(Context context) {
		this(context, "addedDog_db");
	}

	private AddedDogHelper(Context context, String dbName) {
		super(context, dbName, null, 3);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.database.sqlite.SQLiteOpenHelper#close()
	 */
	@Override
	public synchronized void close() {
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The coordinates, type, play count, car speed and both upload flags are not null, so
		// every inserted point must supply them.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblAddedDog (_id text primary key on conflict replace, " + "dogID text not null, "+ "longi REAL not null, "
				+ "lati REAL not null, " + "azimuth integer," + "type integer not null, "
				+ "speedLimit integer, " + "playNum integer not null," + "isUpload integer not null," + "isUploaded integer not null,"
				+ "carSpeed integer not null," + "track text)");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version increase drops the table and recreates it empty, so stored points are
		// discarded rather than carried over.
		db.execSQL("DROP TABLE IF EXISTS tblAddedDog");
		onCreate(db);
	}

}
