/*
 * Opens the reportDog_db SQLite file at schema version 3 through SQLiteOpenHelper, which runs
 * onCreate on a fresh file and onUpgrade when the stored version is older; both paths end with the
 * single tblReportDog table in place.
 */
package com.selranex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * helper class to manager the database for dog list
 *
 */
final class DogListHelper extends SQLiteOpenHelper {
	/**
	 * constructor for dog list helper
	 */
	public DogListHelper(Context ctx) {
		this(ctx, "reportDog_db");
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// private : constructor
	//
	// //////////////////////////////////////////////////////////////////////////
	
	private DogListHelper(Context ctx, String dbName) {
		super(ctx, dbName, null, 3);
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// public final : methods override
	//
	// //////////////////////////////////////////////////////////////////////////
	
	public final synchronized void close() {
		super.close();
	}

	public final void onCreate(SQLiteDatabase db) {
		// Rows are keyed by a text _id declared on conflict replace, so writing a row whose _id
		// already exists overwrites that row instead of failing; every other column is not null.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblReportDog (_id text primary key on conflict replace, "
			+ "gridVersion integer not null, gridID integer not null, dogIndex integer not null, "
			+ "longi REAL not null, lati REAL not null, type integer not null, isUploaded integer not null, speedLimit integer not null)");
	}

	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Upgrading keeps no rows: the table is dropped and then rebuilt empty by onCreate.
		db.execSQL("DROP TABLE IF EXISTS tblReportDog");
		onCreate(db);
	}
}
