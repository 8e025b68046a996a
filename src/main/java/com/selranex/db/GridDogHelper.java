/*
 * Opens gridDog_db at schema version 1 and creates table tblGridDog, holding each grid's ID,
 * integer version and text data blob.
 */
package com.selranex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class GridDogHelper extends SQLiteOpenHelper {
	/**
	 * 构造函数,创建数据库
	 * 
	 * @param context
	 * 
	 */
	public GridDogHelper(Context context) {
		this(context, "gridDog_db");
	}

	private GridDogHelper(Context context, String dbName) {
		super(context, dbName, null, 1);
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
		db.execSQL("CREATE TABLE IF NOT EXISTS tblGridDog (_id text primary key on conflict replace, " + "gridID integer not null, "
				+ "gridVers integer not null," + "dataBlob text)");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version increase drops every cached grid; they return only as new grid data is saved.
		db.execSQL("DROP TABLE IF EXISTS tblGridDog");
		onCreate(db);
	}

}
