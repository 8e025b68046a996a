/*
 * Tracks recorded route files by name in tblRouteFile, each with an area text and an isUpload
 * flag, using the RouteFileHelper database. getInstance must run before any static method, because
 * its constructor assigns the static helper; close releases it and clears the instance. Names
 * enter through addFile or insertFile, and later calls change the area, mark the upload, look a
 * name up or delete by prefix.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.model.DataFile;

public final class RecordStore {
	private static RecordStore instance = null;

	private static RouteFileHelper helper = null;
	
	/**
	 * constructor for route file DB
	 */
	private RecordStore(Context ctx) {
		helper = new RouteFileHelper(ctx);
	}
	
	/**
	 * get single instance
	 */
	public static synchronized RecordStore getInstance(Context ctx) {
		if (instance == null)
			instance = new RecordStore(ctx);
		return instance;
	}

	/**
	 * close
	 */
	public static void close() {
		if (instance != null) {
			helper.close();
			instance = null;
		}
	}

	/**
	 * insert route file data
	 */
	public static void insertFile(DataFile rf) {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// Delete and insert run in one transaction, so a name is replaced as a unit and
			// insertFile leaves at most one row for that fileName.
			db.beginTransaction();
			String sql = String.format("DELETE FROM %s WHERE %s=?",
					"tblRouteFile", "fileName");
			db.execSQL(sql, new Object[] { String.valueOf(rf.fileName) });

			ContentValues cv = new ContentValues();
			cv.put("fileName", rf.fileName);
			cv.put("area", rf.area);
			cv.put("isUpload", rf.isUpload);
			long insertResult = db.insert("tblRouteFile", null, cv);
			if (-1 == insertResult)
				Log.e("RouteFileDatabase", "cann't insert the added dog : " + cv.toString());

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * update location of a route
	 */
	public static void updateArea(String fileName, String area) {
		String sql = String.format("UPDATE %s SET %s=? WHERE %s=?",
				"tblRouteFile", "area", "fileName");
		helper.getWritableDatabase().execSQL(sql,
				new Object[] { String.valueOf(area), String.valueOf(fileName) });
	}

	/**
	 * delete route files whose name starts with the given prefix
	 * 
	 * @return always true
	 */
	public static boolean deleteFile(String filename) {
		String sql = String.format("DELETE FROM %s WHERE %s LIKE ?",
				"tblRouteFile", "fileName");
		// LIKE with an appended % matches every name that starts with filename, and % or _ inside
		// filename also act as wildcards; for example "route1" also removes "route10".
		helper.getWritableDatabase().execSQL(sql, new Object[] { filename + "%" });
		return true;
	}

	/**
	 * add route file DB record
	 */
	public static void addFile(String filename) {
		DataFile rf = new DataFile();
		rf.fileName = filename;
		rf.area = "未知";
		rf.isUpload = 0;
		insertFile(rf);
	}

	/**
	 * check whether file exists
	 */
	public static boolean exists(String filename) {
		boolean result = false;
		String sql = String.format("SELECT * FROM %s WHERE %s=?",
				"tblRouteFile", "fileName");
		Cursor cursor = helper.getWritableDatabase().rawQuery(sql,
				new String[] { String.valueOf(filename) });
		if (cursor.getCount() > 0)
			result = true;
		cursor.close();
		return result;
	}

	/**
	 * mark a route is uploaded
	 */
	public static void markUploaded(String filename) {
		// %d puts the literal 1 straight into the SQL, so only the file name is bound as a
		// parameter.
		String sql = String.format("UPDATE %s SET %s=%d WHERE %s=?",
				"tblRouteFile", "isUpload", 1, "fileName");
		helper.getWritableDatabase().execSQL(sql,
				new Object[] { String.valueOf(filename) });
	}

	/**
	 * get file information
	 * 
	 * @return DataFile
	 */
	public static DataFile getFile(String filename) {
		DataFile result = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		// %S upper-cases the table name, which SQLite still resolves because table names are
		// case-insensitive.
		String sql = String.format("SELECT * FROM %S WHERE %s=?",
				"tblRouteFile", "fileName");
		Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(filename) });
		if (cursor != null) {
			// Only the first matching row is read; with no match the result stays null.
			if (cursor.moveToFirst())
				result = new DataFile(cursor);
			cursor.close();
		}

		return result;
	}
}
