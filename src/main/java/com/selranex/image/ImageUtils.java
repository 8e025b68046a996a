package com.selranex.image;

import android.graphics.Bitmap;

import com.selranex.bitmap.BitmapUtils;

import java.io.File;

/**
 * 图片文件读取
 */
public final class ImageUtils {

	/** 解码图片文件; 文件不存在或无法解码时返回 null */
	public static Bitmap loadBitmap(File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapUtils.decodeFile(file.getPath(), null);
	}
}
