/*
 * Caches a data blob and integer version per grid in table tblGridDog, reached through static
 * methods that need getInstance to have set the helper. insertGrids replaces any row for the same
 * grid ID, getChangedGridVersions reports requested grids that are missing or differ from a given
 * version, and getGridItems loads the stored blobs. deleteGridsNotVersion and removeData prune
 * rows by version.
 */
package com.selranex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.selranex.settings.UserSettings;
import com.selranex.model.GridInfo;
import com.fenrator.model.GridItem;

import java.util.ArrayList;

public final class GridDogDatabase {
	/** 被管理的数据库类 */
	private static GridDogDatabase instance = null;

	/** 数据库操作助手 */
	private static GridDogHelper helper = null;

	/** 隐藏访问该类 */
	private GridDogDatabase(Context context) {
		helper = new GridDogHelper(context);
	}

	/**
	 * 获取本地数据库中特定网格的版本号，如果数据库中未保存该网格，则返回0.
	 * 
	 * @param gid
	 *            网格ID
	 * @return 网格的版本号
	 */
	public static int getGridVersion(int gid) {
		// A grid with no stored row gives 0.
		int ret = 0;

		final SQLiteDatabase db = helper.getWritableDatabase();
		final String format = "SELECT %s FROM %s WHERE %s=%d";
		final String sql = String.format(format, "gridVers", "tblGridDog", "gridID", gid);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor.moveToFirst()) {
			ret = cursor.getInt(0);
		}
		cursor.close();

		return ret;
	}

	/**
	 * 访问该单例类
	 */
	public static synchronized GridDogDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new GridDogDatabase(context);
		}
		return instance;
	}

	/**
	 * 获取网格版本列表的差异，输入待比较的网格列表ids以及当前版本desVer.
	 * 
	 * @param ids
	 *            待比较的网格id列表
	 * @param desVer
	 *            当前的网格数据版本
	 * @return 与版本不一致的网格id和版本集合
	 */
	public static String getChangedGridVersions(ArrayList<Integer> ids, String desVer) {
		if (null == ids) {
			return null;
		}

		final SQLiteDatabase db = helper.getWritableDatabase();
		final StringBuilder builder = new StringBuilder();
		// One query per ID. Example: ids [5, 7] and desVer "3", with grid 5 stored at version 2
		// and grid 7 absent, gives "5,2|7,0"; a grid stored at 3 adds nothing.
		for (int i = 0; i < ids.size(); ++i) {
			final String format = "SELECT %s FROM %s WHERE %s=%d";
			final String sql = String.format(format, "gridVers", "tblGridDog", "gridID", ids.get(i));
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				String version = cursor.getString(0);
				// The integer column is read back as text and compared with desVer as a string, so
				// desVer must be written the same way, e.g. "3", not "03".
				if (!version.equals(desVer)) {
					builder.append(ids.get(i));
					builder.append(",");
					builder.append(cursor.getString(0));
					builder.append("|");
				}
			} else {
				builder.append(ids.get(i));
				builder.append(",");
				builder.append(0);
				builder.append("|");
			}
			cursor.close();
		}

		String res = null;
		// Cuts the trailing "|"; if nothing was appended the result is null, meaning every grid
		// matched desVer.
		if (builder.length() > 1) {
			res = builder.substring(0, builder.length() - 1);
		}

		return res;
	}

	/**
	 * 获取特定网格列表的网格信息.
	 * 
	 * @param ids
	 *            所需网格数据的id列表
	 * @return 网格的数据集合
	 */
	public static ArrayList<GridItem> getGridItems(ArrayList<Integer> ids) {
		if (null == ids) {
			return null;
		}

		final SQLiteDatabase db = helper.getWritableDatabase();
		final ArrayList<GridItem> gridDogs = new ArrayList<GridItem>();
		for (int i = 0; i < ids.size(); ++i) {
			final String format = "SELECT %s FROM %s WHERE %s=%d";
			final String sql = String.format(format, "dataBlob", "tblGridDog", "gridID", ids.get(i));
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor != null && cursor.moveToFirst()) {
				String dataBlob = cursor.getString(0);
				// Grids with no row or an empty blob are left out, so the list can be shorter than
				// ids, and it is null when none has data.
				if (dataBlob != null && dataBlob.length() > 0) {
					GridItem gridDog = new GridItem();
					gridDog.gridID = ids.get(i);
					gridDog.setDataBlob(dataBlob);
					gridDogs.add(gridDog);
				}
			}
			cursor.close();
		}

		if (gridDogs.size() > 0) {
			return gridDogs;
		}
		return null;
	}

	/** 关闭数据库 */
	public static void close() {
		if (null != instance) {
			helper.close();
			instance = null;
		}
	}

	/**
	 * 清空数据库中所有与该网格版本不一样的网格数据.
	 * 
	 * @param version
	 *            与本地数据库要保存的网格版本
	 */
	public static void deleteGridsNotVersion(String version) {
		if (null != version) {
			SQLiteDatabase db = helper.getWritableDatabase();
			final String format = "DELETE FROM %s WHERE %s!=%d";
			// version must parse as an integer, or Integer.valueOf throws NumberFormatException
			// before anything is deleted; null does nothing.
			db.execSQL(String.format(format, "tblGridDog", "gridVers", Integer.valueOf(version)));
		}
	}

	/**
	 * 本地网格数据失效: 清除保存的网格数据版本, 周边网格将全部重新下载.
	 */
	public static void resetDatabase(Context context) {
		// Only opens the store and clears the saved latest grid version; stored rows stay until
		// new grids replace them.
		getInstance(context);
		UserSettings.getInstance().setLatestGridVersion(null);
	}

	/**
	 * 删除某一版本的全部网格数据.
	 */
	public static void removeData(String version) {
		if (null != version) {
			SQLiteDatabase db = helper.getWritableDatabase();
			// Unlike deleteGridsNotVersion, this removes the rows that do match version, passing
			// it as a bound string argument.
			db.delete("tblGridDog", "gridVers=?", new String[] { version });
		}
	}

	/**
	 * 保存一组网格数据到数据库中
	 * 
	 * @return 保存到数据库的网格数据个数
	 */
	public static int insertGrids(final ArrayList<GridInfo> grids) {
		int num = 0;
		if (grids.size() == 0) return num;

		SQLiteDatabase db = helper.getWritableDatabase();
		try {
			db.beginTransaction();
			for (GridInfo grid : grids) {
				// 删除原始数据
				final String sql = "DELETE FROM %s WHERE %s=%d";
				// Deleting by grid ID first keeps at most one row per grid, so the single-row
				// reads above see the newest data.
				final String cmd = String.format(sql, "tblGridDog", "gridID", grid.gridId);
				db.execSQL(cmd);

				// 保存到数据库
				final ContentValues value = new ContentValues();
				value.put("gridID", grid.gridId);
				value.put("gridVers", grid.gridVersion);
				value.put("dataBlob", grid.monitorMemo);

				// 重新插入数据
				if (-1 == db.insert("tblGridDog", null, value)) {
					Log.e("DogTypeDatabase", "cann't insert the grid dog : " + value.toString());
				} else {
					num++;
				}
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		return num;
	}
}
