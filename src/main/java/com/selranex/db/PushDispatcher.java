/*
 * Keeps push messages in the PushMsgTab table of the database opened by PushMsgHelper, offering
 * batch insert, read flags, deletion, trimming to the newest twelve and a newest-first cursor.
 * getInstance must run first, since its constructor assigns the static helper that every static
 * method uses. close releases that helper and clears the instance, so the next getInstance builds
 * a new one.
 */
package com.selranex.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.DogApp;
import com.selranex.model.MessageItem;

import java.util.ArrayList;
import java.util.Iterator;

public final class PushDispatcher {
	private static PushDispatcher instance = null;

	private static PushMsgHelper helper = null;
	
	private Context context = null;
	
	/**
	 * constructor
	 */
	private PushDispatcher(Context ctx) {
		context = ctx;
		helper = new PushMsgHelper(ctx);
	}
	
	/**
	 * get single instance 
	 * @return push dispatcher
	 */
	public static synchronized PushDispatcher getInstance(Context ctx) {
		if (instance == null)
			instance = new PushDispatcher(ctx);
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
	 * insert messages in batch
	 * @return number of inserted messages
	 */
	public static int insertMessages(ArrayList<MessageItem> items) {
		int count = 0;
		// An empty list returns 0 without opening the database.
		if (items.size() == 0)
			return count;

		if (DogApp.debugMode)
			Log.i("LKPushDatabase", "insert count =" + items.size());
		SQLiteDatabase db = helper.getWritableDatabase();

		try {
			// 开始事务
			db.beginTransaction();

			Iterator<MessageItem> itr = items.iterator();
			while (itr.hasNext()) {
				MessageItem item = itr.next();
				long insertResult = db.insert("PushMsgTab", null,
						item.toContentValues());
				// A failed row is logged and skipped; the transaction is still committed, so the
				// returned count includes only the rows actually written.
				if (-1 == insertResult)
					Log.e("LKPushDatabase", "cann't insert the push msg : "
							+ item.toString());
				else {
					count++;
					Log.v("TAG", "Insert Push Msg");
				}
			}// END WHILE
			// 提交事务
			db.setTransactionSuccessful();
		} finally {
			// 结束事务
			db.endTransaction();
		}
		return count;
	}

	/**
	 * mark message read
	 */
	public static void markMessageRead(MessageItem item) {
		SQLiteDatabase db = helper.getReadableDatabase();
		db.execSQL("UPDATE PushMsgTab SET is_read =1 WHERE time = "
				+ item.getTime());
	}

	/**
	 * mark all messages read
	 */
	public static void markAllRead() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("UPDATE PushMsgTab SET is_read =1");
	}

	/**
	 * delete all messages
	 */
	public static void deleteAll() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.execSQL("DELETE FROM PushMsgTab");
	}

	/**
	 * delete old messages from database, the newest 12 are
	 * reserved
	 */
	public static void trimOldMessages() {
		SQLiteDatabase db = helper.getWritableDatabase();

		Cursor cursor = db.query("PushMsgTab", PushMsgColumns.columns, null,
				null, null, null, "time DESC ");

		if (cursor != null && cursor.moveToFirst()) {
			int rowCount = cursor.getCount();
			if (rowCount > 12) {
				// From the first row, moving 11 lands on the 12th newest. With 15 rows ordered by
				// time DESC, rows 13 to 15 have older times and are deleted, while any row sharing
				// the 12th row's time is kept.
				cursor.move(11);
				MessageItem minItem = new MessageItem(cursor);
				db.execSQL("DELETE FROM "
						+ "PushMsgTab WHERE time < " + minItem.getTime());
			}
		}
		cursor.close();
	}

	/**
	 * fetch all push messages from database
	 * @return all push messages
	 */
	public static Cursor queryAll() {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.query("PushMsgTab", PushMsgColumns.columns, null,
				null, null, null, "time DESC ");
		// The returned cursor stays open and belongs to the caller, who must close it.
		return cursor;
	}
}
