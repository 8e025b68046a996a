/*
 * Loads the coordinate correction model once from a file in the coord library directory and caches
 * the converter in a static field. getConverter creates the converter on demand, getDistortedPos
 * uses it only if it is already loaded, and release frees it. A failed load deletes the file, so
 * isAvailable then reports false and the download prompt can fetch the file again.
 */
package com.selranex.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.selranex.DogApp;
import com.fenrator.base.CoordinateConvert;
import com.galradex.AppPaths;

import java.io.File;

/**
 * 坐标转换类
 */
public final class CoordConvertHelper {

	/**
	 * 坐标转换类
	 */
	private static CoordinateConvert converter = null;

	/**
	 * 取得坐标转换类
	 */
	public static CoordinateConvert getConverter() {
		if (converter != null) {
			return converter;
		}

		String modelPath = getModelPath();

		if (modelPath != null) {
			Context context = DogApp.appContext;

			converter = new CoordinateConvert();

			if (!converter.initModel(ChannelUtil.context, modelPath, 0, 0)) {
				File file = new File(modelPath);

				if (file.exists()) {
					file.delete();
				}

				converter = null;
			}
		}

		return converter;
	}

	/**
	 * 显示下载提示
	 */
	public static void showDownloadPrompt(Context context, ProgressDialog dialog) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Not cancelable, so the dialog closes only through one of its two buttons.
		builder.setCancelable(false);
		builder.setTitle("提示");
		builder.setMessage("地图查看需要1MB的坐标文件库，建议在wifi下载！");
		builder.setPositiveButton("下载", new DownloadClickListener(dialog));
		builder.setNegativeButton("取消", new CancelClickListener());
		builder.create();
		builder.show();
	}

	/**
	 * 转换地图坐标
	 */
	public static double[] getDistortedPos(double longitude, double latitude) {
		double[] position = { longitude, latitude };
		// This does not call getConverter; until getConverter has succeeded, coordinates come back
		// unchanged, e.g. (116.3, 39.9) returns {116.3, 39.9}.
		if (converter != null) {
			return converter.getDistortionPos(longitude, latitude, 0);
		}
		return position;
	}

	/**
	 * 释放资源
	 */
	public static void release() {
		if (converter != null) {
			converter.destroyModel();
			converter = null;
		}
	}

	/**
	 * 是否可用
	 */
	public static boolean isAvailable() {
		return getModelPath() != null;
	}

	/**
	 * 取得坐标文件库路径
	 */
	private static String getModelPath() {
		String modelPath = new StringBuilder(AppPaths.coordLibDirPath).append("libCoordConvert.so").toString();
		return new File(modelPath).exists() ? modelPath : null;
	}

}
