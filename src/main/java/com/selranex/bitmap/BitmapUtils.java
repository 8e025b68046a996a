package com.selranex.bitmap;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片解码, 缩放与内部存储读写.
 */
public final class BitmapUtils {

	/** 缩略图至少覆盖的边长 */
	private static final int THUMB_SIZE = 200;

	/** 读取图片文件的缩略图(缩小到仍能覆盖200x200) */
	public static Bitmap loadThumbnail(String path) {
		return com.solvezo.weizhangchaxun.utils.BitmapUtils.decodeSampledBitmap(path, THUMB_SIZE, THUMB_SIZE,
				Bitmap.Config.ARGB_8888);
	}

	/** 解码图片文件; 内存不足时返回 null */
	public static Bitmap decodeFile(String path, BitmapFactory.Options options) {
		try {
			return BitmapFactory.decodeFile(path, options);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return null;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/** 读取应用内部存储(getFilesDir)中的图片 */
	public static Bitmap loadBitmapFromInternal(Context context, String fileName) {
		FileInputStream in = null;
		try {
			in = context.openFileInput(fileName);
			return BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 图片按比例缩放到屏幕宽度内 */
	public static Bitmap fitToScreen(Activity activity, Bitmap bitmap) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		if (w <= dm.widthPixels || w == 0) {
			return bitmap;
		}
		int height = (int) ((long) h * dm.widthPixels / w);
		return Bitmap.createScaledBitmap(bitmap, dm.widthPixels, Math.max(1, height), true);
	}

	/** 保存图片到应用内部存储(PNG) */
	public static void saveBitmap(Context context, String fileName, Bitmap bitmap) throws IOException {
		FileOutputStream out = context.openFileOutput(fileName, Context.MODE_PRIVATE);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
