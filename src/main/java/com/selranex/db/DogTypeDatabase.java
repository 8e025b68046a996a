/*
 * Keeps monitor types in table tblDogType through DogTypeHelper, with static methods to replace
 * and read them. The private constructor sets the static helper, so getInstance must run before
 * any other call.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.model.MonitorType;
import com.fenrator.model.DogTypeItem;

import java.util.ArrayList;

public final class DogTypeDatabase {
	/** 被管理的数据库类 */
	private static DogTypeDatabase instance = null;
	
	/** 数据库操作助手*/
	private static DogTypeHelper helper = null;

	/** 隐藏访问该类 */
	private DogTypeDatabase(Context context) {
		helper = new DogTypeHelper(context);
	}

	/**
	 * 保存一组测速项类型到数据库
	 * @return 保存到数据库的记录行数
	 */
	public static int insertDogTypes(final ArrayList<MonitorType> dogTypes) {
		int iNum = 0;
		// An empty list returns 0 before the database is opened.
		if (dogTypes.size() == 0) return iNum;
		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			// All inserts share one transaction that is always marked successful, so rows that
			// went in stay even when others fail; the returned count lets ConfigJsonHandler
			// compare it with the server's list.
			db.beginTransaction();
			for (MonitorType dogType : dogTypes) {
				final ContentValues value = new ContentValues();
				value.put("dogName", dogType.dogName);
				value.put("subType", dogType.subType);
				value.put("mainType", dogType.mainType);
				value.put("dogPriority", dogType.priority);
				value.put("isPlaySpeed", dogType.isPlaySpeed);
				value.put("dogDecription", dogType.description);
				value.put("dogSpeechID", dogType.speechIDs);

				if (-1 == db.insert("tblDogType", null, value)) {
					Log.e("DogTypeDatabase", "cann't insert the dog type : " + value.toString());
				} else {
					iNum++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return iNum;
	}

	/**
	 * 访问该单例类
	 */
	public static synchronized DogTypeDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new DogTypeDatabase(context);
		}
		return instance;
	}

	/** 关闭数据库 */
	public static void close() {
		if (null != instance) {
			helper.close();
			instance = null;
		}
	}

	/**
	 * 删除所有测速项类型数据
	 */
	public static void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM tblDogType");
	}

	/**
	 * 获取服务器下发的所有类型项
	 * @return 所有的类型项数据
	 */
	public static ArrayList<DogTypeItem> getDogTypes() {
		final SQLiteDatabase db = helper.getWritableDatabase();
		final String sql = String.format("SELECT * FROM %s", "tblDogType");
		ArrayList<DogTypeItem> dogTypeItems = new ArrayList<DogTypeItem>();
		final Cursor cursor = db.rawQuery(sql, null);
		// An empty table gives null, not an empty list.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				final MonitorType dogTypeItem = new MonitorType(cursor);
				// A type stored without speech IDs gets "305" in the returned object only; the row
				// itself is not changed.
				if (dogTypeItem.speechIDs == null || dogTypeItem.speechIDs.length() == 0) {
					dogTypeItem.speechIDs = "305";
				}

				dogTypeItems.add(dogTypeItem);
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
			return null;
		}

		return dogTypeItems;
	}
}
