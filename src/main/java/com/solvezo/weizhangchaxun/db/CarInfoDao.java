/*
 * Stores car records in the CarInfo table. Reading a row can also load the cities linked to the
 * car's license number, by joining CityOfCar with City. save inserts or updates a car by license
 * number, while update and delete match on Cid or LicenseNo. delete also clears the car's
 * CityOfCar rows and, through CityDao, its violations. Every write runs in a transaction on the
 * shared helper database.
 */
package com.solvezo.weizhangchaxun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.City;

import java.util.List;

public final class CarInfoDao extends BaseDao {

	public CarInfoDao(Context context) {
		super(context);
	}

	@Override
	public final Object fromCursor(Cursor cursor) {
		final CarInfo carInfo = new CarInfo();
		carInfo.setCid(cursor.getString(cursor.getColumnIndex("Cid")));
		carInfo.setCity(cursor.getString(cursor.getColumnIndex("City")));
		carInfo.setEngineNo(cursor.getString(cursor.getColumnIndex("EngineNo")));
		carInfo.setLicenseNo(cursor.getString(cursor.getColumnIndex("LicenseNo")));
		carInfo.setCarModel(cursor.getString(cursor.getColumnIndex("CarModel")));
		carInfo.setVinNo(cursor.getString(cursor.getColumnIndex("VinNo")));
		carInfo.setExample(1 == cursor.getInt(cursor.getColumnIndex("Example")));
		if (!TextUtils.isEmpty(carInfo.getEngineNo())) {
			String sql = "SELECT * FROM [CityOfCar] a INNER JOIN [City] b on a.CityName=b.Name WHERE a.LicenseNo="
					+ DatabaseUtils.sqlEscapeString(carInfo.getLicenseNo()) + ";";
			CityDao dao = new CityDao(context.getApplicationContext());

			List<City> cities = dao.query2(sql);
			if (cities != null && cities.size() > 0) {
				carInfo.setCities(cities);
			}
		}

		return carInfo;
	}

	/**
	 * 更新车辆信息
	 */
	public final void update(CarInfo carInfo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("Cid", carInfo.getCid());
			cv.put("LicenseNo", carInfo.getLicenseNo());
			cv.put("EngineNo", carInfo.getEngineNo());
			cv.put("VinNo", carInfo.getVinNo());
			cv.put("CarModel", carInfo.getCarModel());
			cv.put("City", carInfo.getCity());
			// The boolean is written as 1 or 0, which fromCursor reads back with its 1 == test.
			cv.put("Example", carInfo.isExample());
			String whereClause = "Cid=? OR LicenseNo=?";
			String[] whereArgs = new String[] { carInfo.getCid(), carInfo.getLicenseNo() };
			db.update("CarInfo", cv, whereClause, whereArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * CityDao works through the same helper instance, so its transaction nests inside this one.
	 * The car row, its city links and its violations therefore commit together.
	 */
	public final void delete(CarInfo info) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			String table = "CarInfo";
			String whereClause = "Cid=? OR LicenseNo=?";
			String[] whereArgs = new String[] { info.getCid(), info.getLicenseNo() };
			db.delete(table, whereClause, whereArgs);
			CityDao cityDao = new CityDao(context);
			cityDao.deleteCityOfCar(info.getLicenseNo());
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 添加车辆信息，车牌号已存在时更新
	 */
	public final void save(CarInfo carInfo) {
		// A CarInfo is not a List, so this check only stops null.
		if (isEmpty(carInfo)) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();

		String sql = "SELECT count(*) FROM CarInfo WHERE LicenseNo="
				+ DatabaseUtils.sqlEscapeString(String.valueOf(carInfo.getLicenseNo()));
		Cursor cursor = db.rawQuery(sql, null);
		cursor.moveToFirst();
		int count = cursor.getInt(0);
		cursor.close();
		try {
			ContentValues cv = new ContentValues();
			cv.put("Cid", carInfo.getCid());
			cv.put("LicenseNo", carInfo.getLicenseNo());
			cv.put("EngineNo", carInfo.getEngineNo());
			cv.put("VinNo", carInfo.getVinNo());
			cv.put("CarModel", carInfo.getCarModel());
			cv.put("City", carInfo.getCity());
			cv.put("Example", carInfo.isExample());
			String table = "CarInfo";
			String whereClause = "LicenseNo=?";
			String[] whereArgs = { carInfo.getLicenseNo() };
			if (count > 0) {
				db.update(table, cv, whereClause, whereArgs);
			} else {
				db.insert(table, null, cv);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
