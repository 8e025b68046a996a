/*
 * Manages the City table, a two-level tree linked by ParentName, and the CityOfCar table, which
 * links license numbers to city names. replaceAll rebuilds the tree from a parent-to-children map.
 * The lookups find cities by name, by parent or by license. deleteCityOfCar also removes the car's
 * violations through ViolationDao, and CarInfoDao.delete calls it, so removing a car reaches three
 * tables.
 */
package com.solvezo.weizhangchaxun.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.model.City.CityLevel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CityDao extends BaseDao {

	public CityDao(Context context) {
		super(context);
	}

	/**
	 * Null cities are skipped. Level is written as its numeric value and HasChildren as a boolean,
	 * which readCity reads back as 1.
	 */
	private static void insertCity(SQLiteDatabase db, City city) {
		if (isEmpty(city)) {
			return;
		}
		ContentValues cv = new ContentValues();
		cv.put("Name", city.getName());
		cv.put("Level", city.getLevel().getValue());
		cv.put("ParentName", city.getParentName());
		cv.put("ShortName", city.getShortName());
		cv.put("Param", city.getParam());
		cv.put("Method", city.getMethod());
		cv.put("HasChildren", city.hasChildren());
		cv.put("CityCode", city.getCityCode());
		db.insert("City", null, cv);
	}

	private static City readCity(Cursor cursor) {
		City city = new City();
		city.setHasChildren( (1 == (cursor.getInt(cursor.getColumnIndex("HasChildren")))) );
		city.setName(cursor.getString(cursor.getColumnIndex("Name")));
		city.setShortName(cursor.getString(cursor.getColumnIndex("ShortName")));
		// Any stored level other than FIRST's value maps to SECOND.
		city.setLevel((cursor.getInt(cursor.getColumnIndex("Level")) == CityLevel.FIRST.getValue())?CityLevel.FIRST:CityLevel.SECOND);
		city.setMethod(cursor.getString(cursor.getColumnIndex("Method")));
		city.setParentName(cursor.getString(cursor.getColumnIndex("ParentName")));
		city.setParam(cursor.getString(cursor.getColumnIndex("Param")));
		city.setCityCode(cursor.getInt(cursor.getColumnIndex("CityCode")));
		Log.i("CityCode", "" + cursor.getInt(cursor.getColumnIndex("CityCode")));
		return city;
	}

	@Override
	public final Object fromCursor(Cursor cursor) {
		return readCity(cursor);
	}

	/**
	 * When this license already has this city, the method returns before inserting, so repeated
	 * calls leave a single link row.
	 */
	public final void addCityOfCar(String city, String licenseNo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			String table = "CityOfCar";
			String selection = "LicenseNo=? AND CityName=?";
			String[] selectionArgs = { licenseNo, city };
			Cursor cursor = db.query(table, null, selection, selectionArgs, null, null, null);
			if (cursor != null && cursor.getCount() > 0) {
				return;
			}
			ContentValues cv = new ContentValues();
			cv.put("LicenseNo", licenseNo);
			cv.put("CityName", city);
			db.insert(table, null, cv);
			cursor.close();
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * A null or empty map returns before the delete, so the existing table is kept. Each parent is
	 * written before its own children. A null or empty child list adds nothing, and HashMap
	 * iteration gives no fixed order between parents.
	 */
	public final void replaceAll(HashMap<City, List<City>> cities) {
		if (cities == null || cities.size() == 0) {
			return;
		}
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("City", null, null);
			for (Map.Entry<City, List<City>> entry : cities.entrySet()) {
				City city = entry.getKey();
				List<City> children = entry.getValue();
				if (isEmpty(city)) {
					continue;
				}
				insertCity(db, city);
				if (!isEmpty(children)) {
					for (City child : children) {
						insertCity(db, child);
					}
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * Returns the first row with exactly this name, or null when there is none; the cursor is
	 * closed on both paths.
	 */
	public final City findByName(String cityName) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String table = "City";
		Cursor cursor = db.query(table, null, "Name=?", new String[] { cityName }, null, null, null);
		City city = null;
		if (cursor != null && cursor.moveToFirst()) {
			city = readCity(cursor);
			cursor.close();
		} else {
			if (cursor != null) {
				cursor.close();
			}
		}
		return city;
	}
	
	/**
	 * Always returns true when no exception is thrown. ViolationDao uses the same shared database,
	 * so its nested transaction commits or rolls back with this one.
	 */
	public final boolean deleteCityOfCar(String licenseNo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		
		try {
			ViolationDao dao = new ViolationDao(context);
			db.delete("CityOfCar", "LicenseNo=?", new String[] { licenseNo });
			dao.deleteViolations(licenseNo);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return true;
	}

	/**
	 * Returns null when the license has no links. Otherwise each linked name is resolved by its
	 * own findByName query. Names missing from City are dropped, so the list can be shorter than
	 * the number of links, or even empty.
	 */
	public final List<City> findCitiesByLicense(String licenseNo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String sql = String.format("SELECT * FROM CityOfCar WHERE LicenseNo=%s",
				DatabaseUtils.sqlEscapeString(String.valueOf(licenseNo)));
		Cursor cursor = db.rawQuery(sql, null);
		List<City> cities = null;
		if (cursor != null && cursor.moveToFirst()) {
			cities = new ArrayList<City>();
			do {
				City city = findByName(cursor.getString(cursor.getColumnIndex("CityName")));
				if (city != null) {
					cities.add(city);
				}
			} while (cursor.moveToNext());
			cursor.close();
		} else {
			cursor.close();
		}
		return cities;
	}

	/**
	 * Like query2, returns null rather than an empty list when the parent has no children.
	 */
	public final List<City> findChildren(String parentName) {
		String sql = "SELECT * FROM City WHERE parentName=" + DatabaseUtils.sqlEscapeString(String.valueOf(parentName));
		return query2(sql);
	}
}
