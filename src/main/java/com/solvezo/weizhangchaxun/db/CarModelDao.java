/*
 * Keeps the CarModel table as a two-level list. Top-level models are stored with BrandClass -1,
 * and each child row stores its parent's Id in BrandClass. replaceAll rebuilds the whole table in
 * one transaction. findById and fromCursor read a single row into a CarModel and call init on it.
 */
package com.solvezo.weizhangchaxun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;

import com.solvezo.weizhangchaxun.model.CarModel;

import java.util.ArrayList;

public final class CarModelDao extends BaseDao {

	public CarModelDao(Context context) {
		super(context);
	}

	private static CarModel readModel(Cursor cursor) {
		CarModel car = new CarModel();
		car.setName(cursor.getString(cursor.getColumnIndex("Name")));
		car.setId(cursor.getInt(cursor.getColumnIndex("Id")));
		car.setPinyin(cursor.getString(cursor.getColumnIndex("Pinyin")));
		car.init();
		return car;
	}

	@Override
	public final Object fromCursor(Cursor cursor) {
		return readModel(cursor);
	}
	
	/**
	 * A null or empty list returns before the delete, so the existing rows are kept. Because the
	 * delete and the inserts share one transaction, an exception leaves the old table intact. Only
	 * the children of each model are written; deeper levels are not.
	 */
	public final void replaceAll(ArrayList<CarModel> carModels) {
		if (carModels == null|| carModels.size() == 0) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("CarModel", null, null);
			for (int i = 0; i < carModels.size(); i++) {
				CarModel carModel = carModels.get(i);
				if (isEmpty(carModel)) {
					continue;
				}
				ContentValues cv = new ContentValues();
				cv.put("Id", carModel.getId());
				cv.put("Name", carModel.getName());
				cv.put("Pinyin", carModel.getPinyin());
				// Example: a model with Id 5 and two children yields three rows, one with
				// BrandClass -1 and two with BrandClass 5.
				cv.put("BrandClass", -1);
				db.insert("CarModel", null, cv);
				if (carModel.getChildren() != null) {
					for (int j = 0; j < carModel.getChildren().size(); j++) {
						ContentValues cv2 = new ContentValues();
						cv2.put("Id", carModel.getChildren().get(j).getId());
						cv2.put("Name", carModel.getChildren().get(j).getName());
						cv2.put("Pinyin", carModel.getChildren().get(j).getPinyin());
						cv2.put("BrandClass", carModel.getId());
						db.insert("CarModel", null, cv2);
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Returns null when no row has this id. moveToFirst fails, and the first getString in
	 * readModel then throws CursorIndexOutOfBoundsException, which is swallowed; the cursor is
	 * still closed in finally.
	 */
	public final CarModel findById(String id) {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("CarModel", null, "Id=?", new String[] { id }, null, null, null);
		CarModel car = null;
		if (cursor != null) {
			cursor.moveToFirst();
			try {
				car = readModel(cursor);
			} catch (CursorIndexOutOfBoundsException e) {
				// no row with this id
			} finally {
				cursor.deactivate();
				cursor.close();
			}
			
		}
		return car;
	}
}
