/*
 * Opens the SQLite database "weizhang.db" at schema version 52, with create and drop statements
 * taken from string-array resources. A single instance is shared through getInstance, so every DAO
 * works on the same connection. On upgrade, the rows of CarInfo, CarModel, City and CityOfCar are
 * copied into memory before the drop statements and then the create statements run. The copied
 * rows are then inserted back, so user data survives a schema change as long as the new tables
 * keep those columns.
 */
package com.solvezo.weizhangchaxun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

public final class DatabaseHelper extends SQLiteOpenHelper {
	/**
	 * Set on the first getInstance call and cleared in finalize.
	 */
	private static DatabaseHelper instance;

	private String[] createSql = null;
	private String[] destroySql = null;

	private DatabaseHelper(Context context) {
		super(context, "weizhang.db", null, 52);
		// The statements are kept in fields because onCreate and onUpgrade receive only the
		// database, not a context.
		createSql = context.getResources().getStringArray(R.array.db_create_sql);
		destroySql = context.getResources().getStringArray(R.array.db_destroy_sql);
	}

	@Override
	protected final void finalize() throws Throwable {
		if (instance != null) {
			instance.close();
			instance = null;
		}
		super.finalize();
	}

	/**
	 * Synchronized so that two threads cannot each create a helper. After the first call, the
	 * context argument is ignored.
	 */
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new DatabaseHelper(context);
		}
		return instance;
	}

	/**
	 * A null or empty array is skipped. Each statement is logged and then run; a failing statement
	 * throws out to the caller.
	 */
	private static void runStatements(SQLiteDatabase db, String[] sqlStatements) {
		if (sqlStatements != null && sqlStatements.length > 0) {
			for (int i = 0; i < sqlStatements.length; i++) {
				Log.d("EXECSQL", sqlStatements[i]);
				db.execSQL(sqlStatements[i]);
			}
		}
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		for (int i = 0; i < createSql.length; i++) {
			db.execSQL(createSql[i]);
		}
	}

	/**
	 * Returns null when the table is empty, which makes onUpgrade skip reinserting. Only Id, Name,
	 * Pinyin and BrandClass are carried over. readCities and readCityOfCars below follow the same
	 * pattern for their own columns.
	 */
	private static List<ContentValues> readCarModels(SQLiteDatabase db) {
		List<ContentValues> carModels = null;
		String table = "CarModel";
		Cursor cursor = db.rawQuery("select * from " + table, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				carModels = new ArrayList<ContentValues>();
				do {
					ContentValues carModel = new ContentValues();
					carModel.put("Id", cursor.getInt(cursor.getColumnIndex("Id")));
					carModel.put("Name", cursor.getString(cursor.getColumnIndex("Name")));
					carModel.put("Pinyin", cursor.getString(cursor.getColumnIndex("Pinyin")));
					carModel.put("BrandClass", cursor.getInt(cursor.getColumnIndex("BrandClass")));
					carModels.add(carModel);
				} while (cursor.moveToNext());
			}
			cursor.deactivate();
			cursor.close();
		}
		return carModels;
	}

	private static List<ContentValues> readCities(SQLiteDatabase db) {
		List<ContentValues> cities = null;
		String table = "City";
		Cursor cursor = db.rawQuery("select * from " + table, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cities = new ArrayList<ContentValues>();
				do {
					ContentValues city = new ContentValues();

					city.put("Name", cursor.getString(cursor.getColumnIndex("Name")));
					city.put("Level", cursor.getInt(cursor.getColumnIndex("Level")));
					city.put("ParentName", cursor.getString(cursor.getColumnIndex("ParentName")));
					city.put("ShortName", cursor.getString(cursor.getColumnIndex("ShortName")));
					city.put("Param", cursor.getString(cursor.getColumnIndex("Param")));
					city.put("Method", cursor.getString(cursor.getColumnIndex("Method")));
					// The stored 1 or 0 becomes a Boolean, which insert writes back as 1 or 0.
					city.put("HasChildren",  (cursor.getInt(cursor.getColumnIndex("HasChildren")) == 1));
					city.put("CityCode", cursor.getInt(cursor.getColumnIndex("CityCode")));
					cities.add(city);
				} while (cursor.moveToNext());
			}
			cursor.deactivate();
			cursor.close();
		}
		return cities;
	}

	private static List<ContentValues> readCityOfCars(SQLiteDatabase db) {
		List<ContentValues> cityOfCars = null;
		String table = "CityOfCar";
		Cursor cursor = db.rawQuery("select * from " + table, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				cityOfCars = new ArrayList<ContentValues>();
				do {
					ContentValues cityOfCar = new ContentValues();
					cityOfCar.put("LicenseNo", cursor.getString(cursor.getColumnIndex("LicenseNo")));
					cityOfCar.put("CityName", cursor.getString(cursor.getColumnIndex("CityName")));
					cityOfCars.add(cityOfCar);
				} while (cursor.moveToNext());
			}
			cursor.deactivate();
			cursor.close();
		}
		return cityOfCars;
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (newVersion > oldVersion) {
			String table = "CarInfo";
			// All four tables are read before destroySql runs, because the drop statements would
			// discard their rows.
			Cursor cursor = db.rawQuery("select * from " + table, null);
			List<ContentValues> carInfos = null;
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					carInfos = new ArrayList<ContentValues>();
					do {
						ContentValues carInfo = new ContentValues();
						carInfo.put("Cid", cursor.getString(cursor.getColumnIndex("Cid")));
						carInfo.put("LicenseNo", cursor.getString(cursor.getColumnIndex("LicenseNo")));
						carInfo.put("EngineNo", cursor.getString(cursor.getColumnIndex("EngineNo")));
						carInfo.put("VinNo", cursor.getString(cursor.getColumnIndex("VinNo")));
						carInfo.put("CarModel", cursor.getString(cursor.getColumnIndex("CarModel")));
						carInfo.put("City", cursor.getString(cursor.getColumnIndex("City")));
						carInfo.put("Example", (cursor.getInt(cursor.getColumnIndex("Example")) == 1));
						carInfos.add(carInfo);
					} while (cursor.moveToNext());
				}
				cursor.deactivate();
				cursor.close();
			}

			List<ContentValues> carModels = readCarModels(db);

			List<ContentValues> citys = readCities(db);

			List<ContentValues> cityOfCars = readCityOfCars(db);

			runStatements(db, destroySql);

			// The order matters: old tables are dropped, the current schema is created, and only
			// then are the saved rows inserted.
			runStatements(db, createSql);

			// Rows go back with their original values. A car's LicenseNo therefore still matches
			// its CityOfCar links after the upgrade.
			if (carInfos != null && carInfos.size() > 0) {
				for (ContentValues carInfo : carInfos) {
					db.insert("CarInfo", null, carInfo);
				}
			}
			if (carModels != null && carModels.size() > 0) {
				for (ContentValues carModel : carModels) {
					db.insert("CarModel", null, carModel);
				}
			}
			if (citys != null && citys.size() > 0) {
				for (ContentValues city : citys) {
					db.insert("City", null, city);
				}
			}
			if (cityOfCars != null && cityOfCars.size() > 0) {
				for (ContentValues cityOfCar : cityOfCars) {
					db.insert("CityOfCar", null, cityOfCar);
				}
			}
		}
	}
}
