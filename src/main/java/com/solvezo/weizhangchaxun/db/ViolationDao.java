/*
 * Reads rows of the Violation table into Violation objects and deletes all violations of a license
 * number. CityDao.deleteCityOfCar calls the delete when a car's links are removed.
 */
package com.solvezo.weizhangchaxun.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solvezo.weizhangchaxun.model.Violation;

public final class ViolationDao extends BaseDao {

	public ViolationDao(Context context) {
		super(context);
	}

	@Override
	public final Object fromCursor(Cursor cursor) {
		Violation violation = new Violation();
		violation.setId(cursor.getInt(cursor.getColumnIndex("ID")));
		violation.setCity(cursor.getString(cursor.getColumnIndex("City")));
		violation.setDate(cursor.getString(cursor.getColumnIndex("Date")));
		violation.setLicenseNo(cursor.getString(cursor.getColumnIndex("LicenseNo")));
		violation.setLocation(cursor.getString(cursor.getColumnIndex("Location")));
		// Point is read as an integer, while Money is kept as a string.
		violation.setPoint(cursor.getInt(cursor.getColumnIndex("Point")));
		violation.setMoney(cursor.getString(cursor.getColumnIndex("Money")));
		violation.setReason(cursor.getString(cursor.getColumnIndex("Reason")));
		violation.setQueryCity(cursor.getString(cursor.getColumnIndex("QueryCity")));
		return violation;
	}

	/**
	 * Removes every row with this license, and deletes nothing when none match. When called from
	 * deleteCityOfCar, its transaction nests inside the caller's and commits only with it.
	 */
	public final void deleteViolations(String licenseNo) {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete("Violation", "LicenseNo=?", new String[] { licenseNo });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}
}
