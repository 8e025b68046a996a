/*
 * Opens the route_file_db SQLite file at schema version 1 and creates the tblRouteFile table that
 * RecordStore reads and writes.
 */
package com.selranex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * helper class to manager the database for route file
 */
final class RouteFileHelper extends SQLiteOpenHelper {
	/**
	 * Constructor
	 */
	public RouteFileHelper(Context ctx) {
		this(ctx, "route_file_db");
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// private : constructor
	//
	// //////////////////////////////////////////////////////////////////////////
	
	private RouteFileHelper(Context ctx, String dbName) {
		super(ctx, dbName, null, 1);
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
		// fileName has no unique constraint, so RecordStore deletes any old row with that name
		// itself before inserting a new one.
		db.execSQL("CREATE TABLE IF NOT EXISTS tblRouteFile (_id text primary key on conflict replace, "
				+ "fileName text not null, area text not null, isUpload integer not null)");
	}

	public final void onOpen(SQLiteDatabase db) {

		super.onOpen(db);
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A newer schema version drops every route record and recreates the table empty.
		db.execSQL("DROP TABLE IF EXISTS tblRouteFile");
		onCreate(db);
	}
}
