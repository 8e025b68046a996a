/*
 * Opens the lkpush_db SQLite file at schema version 2 for PushDispatcher, logging each open,
 * create and close under the LKPushDatabase tag.
 */
package com.selranex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * helper class to manager the database for push message
 */
final class PushMsgHelper extends SQLiteOpenHelper {
	/**
	 * constructor for push message helper
	 */
	public PushMsgHelper(Context ctx) {
		this(ctx, "lkpush_db");
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// private : constructor
	//
	// //////////////////////////////////////////////////////////////////////////
	
	private PushMsgHelper(Context ctx, String dbName) {
		super(ctx, dbName, null, 2);
	}

	// //////////////////////////////////////////////////////////////////////////
	//
	// public final : methods override
	//
	// //////////////////////////////////////////////////////////////////////////
	
	public final synchronized void close() {
		Log.d("LKPushDatabase", "Close Database.");
		super.close();
	}

	public final void onCreate(SQLiteDatabase db) {
		Log.d("LKPushDatabase", "Create Database.");
		// There is no IF NOT EXISTS here, because the framework calls this only for a new file and
		// onUpgrade calls it right after dropping the table. A row whose _id is already present
		// replaces the old row.
		db.execSQL("CREATE TABLE PushMsgTab (_id text primary key on conflict replace, time integer not null, web_url text, image_url text, content text not null,msg_type integer not null,post_id integer,is_read integer not null)");
	}

	public final void onOpen(SQLiteDatabase db) {
		Log.d("LKPushDatabase", "Open Database.");
		super.onOpen(db);
	}

	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Moving to a newer schema version discards every stored message.
		db.execSQL("DROP TABLE IF EXISTS PushMsgTab");
		onCreate(db);
	}
}
