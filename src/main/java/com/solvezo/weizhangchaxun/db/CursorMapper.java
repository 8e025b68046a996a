/*
 * Turns the cursor's current row into one object; BaseDao.query2 calls it once per row while
 * advancing the cursor itself.
 */
package com.solvezo.weizhangchaxun.db;

import android.database.Cursor;

public interface CursorMapper<T> {
	T fromCursor(Cursor cursor);
}
