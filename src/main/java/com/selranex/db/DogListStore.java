package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.model.GridDog;

import java.util.ArrayList;

/**
 * Singleton whose static methods all use the static helper. That helper is null until the first
 * getInstance call.
 */
public final class DogListStore {
	private static DogListStore instance = null;

	private static DogListHelper helper = null;
	
	/**
	 * constructor for dog list DB
	 */
	private DogListStore(Context ctx) {
		helper = new DogListHelper(ctx);
	}

	/**
	 * get single instance 
	 * @return dog list DB
	 */
	public static synchronized DogListStore getInstance(Context ctx) {
		if (instance == null)
			instance = new DogListStore(ctx);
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
	 * insert new report grid dog
	 */
	public static void insertGrid(GridDog d) {
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// A failed insert is only logged. No exception reaches the caller, and the transaction
			// is still marked successful.
			db.beginTransaction();

			ContentValues cv = d.toContentValues();
			// A duplicate _id replaces the earlier row.
			long insertResult = db.insert("tblReportDog", null, cv);
			if (-1 == insertResult)
				Log.e("ReportDogDatabase", "cann't insert the added dog : " + cv.toString());

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * update newly added report grid dog
	 * 
	 * @return number of updated rows
	 */
	public static int updateGrid(GridDog d) {
		SQLiteDatabase db = helper.getWritableDatabase();

		ContentValues cv = d.toContentValues();

		// Rows are matched on gridVersion, gridID and dogIndex, not _id. If nothing matches, 0 is
		// returned and nothing is inserted.
		int n = db.update("tblReportDog", cv,
				"gridVersion=? and gridID=? and dogIndex=?", new String[] {
						String.valueOf(d.gridVersion),
						String.valueOf(d.gridId), String.valueOf(d.dogIndex) });

		return n;
	}

	/**
	 * get all report grid dogs, that is not uploaded
	 * 
	 * @return a list of report grid dogs, null if none found
	 */
	public static ArrayList<GridDog> getNotUploaded() {
		// Returns null, not an empty list, when no row has isUploaded 0.
		ArrayList<GridDog> result = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = String.format("SELECT * FROM %s WHERE %s=0", "tblReportDog",
				"isUploaded");
		ArrayList<GridDog> arr = new ArrayList<GridDog>();
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					arr.add(new GridDog(cursor));
				} while (cursor.moveToNext());
			}
			cursor.close();
			if (arr.size() > 0)
				result = arr;
		}

		return result;
	}

	/**
	 * get all report grid dogs in database 
	 * @return a list of report grid dogs or null if none found
	 */
	public static ArrayList<GridDog> getAll() {
		// Returns null, not an empty list, when the table is empty.
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = String.format("SELECT * FROM %s", "tblReportDog");
		ArrayList<GridDog> arr = new ArrayList<GridDog>();
		Cursor cursor = db.rawQuery(sql, null);

		if (cursor != null && cursor.moveToFirst()) {
			do {
				arr.add(new GridDog(cursor));
			} while (cursor.moveToNext());

			cursor.close();
		} else {
			cursor.close();
			arr = null;
		}

		return arr;
	}
}
