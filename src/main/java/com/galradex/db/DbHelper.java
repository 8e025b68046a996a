/*
 * Generic base for single-table SQLite stores whose rows have an integer ID column. Subclasses
 * supply the database name, table name, schema version and the row mapping through toValues and
 * fromCursor. This class adds lookup by ID, listing, counting, insert, update, delete and
 * insert-or-update. Each write runs in its own transaction, marked successful only if the
 * statement returns without throwing. Reads go through rawQuery2 on the readable database.
 */
package com.galradex.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selranex.DogApp;
import com.galradex.domain.BaseModel;

import java.util.ArrayList;
import java.util.List;

public abstract class DbHelper<T extends BaseModel> extends SQLiteOpenHelper {

	protected String dbName;
	protected String tableName;
	protected int version;

	public abstract T fromCursor(Cursor cursor);

	public abstract ContentValues toValues(T t);

	public DbHelper(String dbName, String tableName, int version) {
		super(DogApp.appContext, dbName, null, version);
		this.version = version;
		this.dbName = dbName;
		this.tableName = tableName;
	}

	/**
	 * Deleting an ID that has no row affects nothing and raises no error.
	 */
	public final void deleteById(long id) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			String whereClause = "ID=?";
			String[] whereArgs = { String.valueOf(id) };

			db.delete(this.tableName, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Maps only the first matching row and returns null when none match; the cursor is closed in
	 * both cases.
	 */
	public final T findById(long id) {
		String sql = "SELECT * FROM " + tableName + " WHERE ID=?";
		String[] selectionArgs = { String.valueOf(id) };
		Cursor c = rawQuery2(sql, selectionArgs);
		T ret = null;
		if (c != null) {
			if (c.moveToFirst()) {
				ret = fromCursor(c);
			}
			c.close();
		}
		return ret;
	}

	public List<T> findAll() {
		List<T> list = new ArrayList<T>();
		String sql = "SELECT * FROM " + tableName;
		// The empty argument array matches a query with no placeholders.
		Cursor c = rawQuery2(sql, new String[] {});
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					list.add(fromCursor(c));
				} while (c.moveToNext());
			}
			c.close();
		}
		return list;
	}

	public void insert(T t) {

		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues values = toValues(t);
			db.insert(tableName, null, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * COUNT(*) always yields exactly one row, so moveToFirst succeeds; an empty table gives 0.
	 */
	public final int count() {
		String sql = "SELECT COUNT(*) FROM " + tableName;
		Cursor c = rawQuery2(sql, new String[] {});
		c.moveToFirst();
		int count = c.getInt(0);
		c.close();
		return count;
	}

	public final Cursor rawQuery2(String sql, String[] selectionArgs) {
		SQLiteDatabase dbReadable = getReadableDatabase();
		return dbReadable.rawQuery(sql, selectionArgs);
	}

	/**
	 * Chooses insert or update with a separate lookup, so the check and the write do not share one
	 * transaction.
	 */
	public final void save(T t) {
		if (findById(t.getId()) == null) {
			insert(t);
		} else {
			update(t);
		}
	}

	/**
	 * Matches on t.getId(); when no row has that ID, no row changes.
	 */
	public final void update(T t) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.beginTransaction();

		try {
			ContentValues values = toValues(t);
			String whereClause = "ID=?";
			String[] whereArgs = { String.valueOf(t.getId()) };
			db.update(tableName, values, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public final boolean exists(T t) {
		return findById(t.getId()) != null;
	}
}
