/*
 * Keeps SpeedCamera points in table tblAddedDog of an SQLite database opened through
 * AddedDogHelper, with static methods to insert, update, delete and list them. Every method uses
 * the static helper, which only the private constructor sets, so getInstance must run before any
 * other call, and again after close. Rows carry two flags, isUpload and isUploaded, and separate
 * queries list the rows where each one is 0.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.model.SpeedCamera;
import com.fenrator.model.DogPtItem;

import java.util.ArrayList;

public final class AddedDogDatabase {
	/** 被管理的数据库类 */
	private static AddedDogDatabase instance = null;

	/** 数据库操作助手 */
	private static AddedDogHelper helper = null;

	/** 隐藏访问该类 */
	private AddedDogDatabase(Context context) {
		helper = new AddedDogHelper(context);
	}

	/**
	 * 删除数据库中的测速点.
	 * 
	 * @return 删除测速点的个数
	 */
	public static int deleteDog(final SpeedCamera dog) {
		// Rows match on the dogID column, so every row with this point's dogId is removed; the
		// result is 0 when none match.
		final SQLiteDatabase db = helper.getWritableDatabase();
		return db.delete ("tblAddedDog", "dogID=?", new String[] { dog.dogId });
	}
	
	/**
	 * 获取所有的隐患点.
	 * 
	 * @return 隐患点的集合
	 */
	public static ArrayList<SpeedCamera> getAllDogs() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		final String sql = String.format("SELECT * FROM %s", "tblAddedDog");
		ArrayList<SpeedCamera> dogs = new ArrayList<SpeedCamera>();
		final Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final SpeedCamera dog = new SpeedCamera(cursor);
					dogs.add(dog);
				} while (cursor.moveToNext());
			}
			cursor.close();
			// An empty table gives null, not an empty list; getDogsNotUploaded and getDogsToUpload
			// behave the same way.
			if (dogs.size() > 0) {
				return dogs;
			}
		}
		return null;
	}

	/**
	 * 获取尚未上传到上传服务器的测速点列表.
	 * 
	 * @return 尚未上传的测速点列表
	 */
	public static ArrayList<SpeedCamera> getDogsNotUploaded() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		// Filters on isUploaded, while getDogsToUpload filters on isUpload.
		final String sql = String.format("SELECT * FROM %s WHERE %s=0", "tblAddedDog", "isUploaded");
		ArrayList<SpeedCamera> dogs = new ArrayList<SpeedCamera>();
		final Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final SpeedCamera dog = new SpeedCamera(cursor);
					dogs.add(dog);
				} while (cursor.moveToNext());
			}
			cursor.close();
			if (dogs.size() > 0) {
				return dogs;
			}
		}
		return null;
	}

	/**
	 * 获取所有的隐患点数据库信息.
	 * 
	 * @return 隐患点数据库信息集合
	 */
	public static ArrayList<DogPtItem> getAllDogItems() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		final String sql = String.format("SELECT * FROM %s", "tblAddedDog");
		ArrayList<DogPtItem> dogs = new ArrayList<DogPtItem>();
		final Cursor cursor = db.rawQuery(sql, null);
		// Each SpeedCamera is added as a DogPtItem, so this lists the same rows as getAllDogs
		// under the item type; an empty table also gives null.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				final SpeedCamera dog = new SpeedCamera(cursor);
				dogs.add(dog);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			return null;
		}
		return dogs;
	}

	/**
	 * 获取尚未提交上传任务的测速点列表.
	 * 
	 * @return 待提交上传的测速点列表
	 */
	public static ArrayList<SpeedCamera> getDogsToUpload() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		final String sql = String.format("SELECT * FROM %s WHERE %s=0", "tblAddedDog", "isUpload");
		ArrayList<SpeedCamera> dogs = new ArrayList<SpeedCamera>();
		final Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					final SpeedCamera dog = new SpeedCamera(cursor);
					dogs.add(dog);
				} while (cursor.moveToNext());
			}
			cursor.close();
			if (dogs.size() > 0) {
				return dogs;
			}
		}
		return null;
	}

	/**
	 * 保存测速点信息到数据库.
	 * 
	 * @param dog
	 *            测速点信息
	 */
	public static void insertDog(final SpeedCamera dog) {
		final SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			final ContentValues value = dog.toContentValues();
			// setTransactionSuccessful is reached even when insert returns -1, so a failed insert
			// is only logged and the caller is not told.
			if (-1 == db.insert("tblAddedDog", null, value)) {
				Log.e("AddedDogDatabase", "cann't insert the added dog : " + value.toString());
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 访问该单例类.
	 */
	public static synchronized AddedDogDatabase getInstance(Context context) {
		// Synchronized so two threads cannot each build an instance and a helper; later calls keep
		// the first instance and ignore their context.
		if (instance == null) {
			instance = new AddedDogDatabase(context);
		}
		return instance;
	}

	/** 关闭数据库. */
	public static void close() {
		if (null != instance) {
			// Dropping the instance lets the next getInstance build a fresh helper; when no
			// instance exists this does nothing.
			helper.close();
			instance = null;
		}
	}

	/**
	 * 更新测速点信息.
	 * 
	 * @param dog
	 *            测速点
	 * @return 更新影响到的行数
	 */
	public static int updateDog(final SpeedCamera dog) {
		final SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues value = dog.toContentValues();
		return db.update("tblAddedDog", value, "dogID=?", new String[] { dog.dogId });
	}

	/**
	 * 清空数据库.
	 */
	public static void deleteAll() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM tblAddedDog");
	}

	/**
	 * 更新所有的上传标志位为0
	 * 
	 */
	public static void resetUploadFlags() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		// Only isUpload is reset, so getDogsToUpload lists every row again while
		// getDogsNotUploaded is unaffected.
		db.execSQL(String.format("UPDATE %s SET %s=%d", "tblAddedDog", "isUpload", 0));
	}
}
