/*
 * Opens dogType_db at schema version 2 and creates the tblDogType table that DogTypeDatabase uses;
 * every column except _id is not null.
 */
package com.selranex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.settings.UserSettings;

final class DogTypeHelper extends SQLiteOpenHelper {
	/**
	 * 构造函数,创建数据库
	 * 
	 * @param context
	 * 
	 */
	public DogTypeHelper(Context context) {
		this(context, "dogType_db");
	}

	private DogTypeHelper(Context context, String dbName) {
		super(context, dbName, null, 2);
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
		db.execSQL("CREATE TABLE IF NOT EXISTS tblDogType (_id text primary key on conflict replace, " + "dogName text not null, "
				+ "subType integer not null, " + "mainType integer not null," + "dogPriority integer not null, "
				+ "isPlaySpeed integer not null, " + "dogDecription text not null, " + "dogSpeechID text not null)");
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version increase drops and recreates the table empty, then clears the saved report
		// version, since the types it described are gone; ConfigJsonHandler also clears it when a
		// save falls short.
		db.execSQL("DROP TABLE IF EXISTS tblDogType");
		onCreate(db);

		// 清空保存的报警数据版本
		UserSettings.getInstance().setReportVersion(null);
	}

}
