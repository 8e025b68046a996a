/*
 * Base for the table DAOs. It holds the context and the shared DatabaseHelper, and runs raw SQL
 * whose rows are mapped one by one through the subclass's fromCursor.
 */
package com.solvezo.weizhangchaxun.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao<T> implements CursorMapper<T> {
	protected DatabaseHelper helper;
	protected Context context;
	
	/**
	 * True only for null or a List of size zero; any object that is not a List counts as
	 * non-empty.
	 */
	public static boolean isEmpty(Object obj) {
		boolean ret = false;
		if (obj == null) {
			ret = true;
		} else if (obj instanceof List<?>) {
			if (((List<?>) obj).size() == 0) {
				ret = true;
			}
		}
		
		return ret;
	}

	public BaseDao(Context context) {
		if (context != null) {
			this.context = context;
			helper = DatabaseHelper.getInstance(context);
		} else {
			throw new NullPointerException("context should not be null");
		}
	}
	
	/**
	 * Returns null rather than an empty list when the query yields no rows, so callers must check
	 * for null. Rows are mapped in cursor order.
	 */
	public final List<T> query2(String sql) {
		List<T> list = null;
		SQLiteDatabase db = helper.getWritableDatabase();
		Log.d("SQLiteDatabase Query", sql);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				list = new ArrayList<T>();
				do {
					T t = fromCursor(cursor);
					list.add(t);
				} while (cursor.moveToNext());
			}
			cursor.deactivate();
			cursor.close();
		}
		return list;
	}
	
	/**
	 * count(*) always yields exactly one row, so the result of moveToFirst need not be checked.
	 */
	public final int count2(String table) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from " + table, null);
		cursor.moveToFirst();
		int result = cursor.getInt(0);
		cursor.close();
		return result;
	}
}
