/*
 * Caches remote images as files named by the SHA-1 hex of their URL in a folder on external
 * storage, and loads them as bitmaps. loadBitmap decodes a cached file right away when it can.
 * Otherwise it starts a BitmapLoadTask, which calls ensureDownloaded and hands the decoded result
 * to a callback. ensureDownloaded writes to a .tmp file and renames it into place only after
 * downloadToFile finishes without an exception.
 */
package com.solvezo.weizhangchaxun.utils;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class ImageLoader {
	private static final ImageLoader instance = new ImageLoader();

	private static String cacheDir = "";

	private ImageLoader() {
	}

	/**
	 * Returns 0 when the file was already cached; otherwise returns the size in bytes of the file
	 * just downloaded.
	 */
	public static long ensureDownloaded(File cacheImage, String src) throws IOException {
		long contentLength = 0;

		if (cacheImage.exists()) {// 既然有缓存了,就不重新下载了
			cacheImage.setLastModified(System.currentTimeMillis());
		} else {
			File tmpFile = new File(cacheImage.getAbsolutePath() + ".tmp");
			if (!tmpFile.exists()) {
				tmpFile.createNewFile();
			}
			downloadToFile(tmpFile, src);
			// 如果有异常,下面这些代码就不执行了,只剩下tmp缓存文件,没问题.要不就下载完整的,否则就不下载
			tmpFile.renameTo(cacheImage);
			cacheImage.setLastModified(System.currentTimeMillis());

			contentLength = cacheImage.length();
		}

		return contentLength;
	}

	public static ImageLoader getInstance() {
		return instance;
	}

	static {
		String sdcardState = Environment.getExternalStorageState();
		// cacheDir is set only when the external storage state is mounted.
		if (sdcardState.equals("mounted")) {
			// 文件夹位置为 储存卡/WeiZhangChaXun
			String cachePath = Environment.getExternalStorageDirectory().getPath();
			File cacheDirFile = new File(cachePath, "WeiZhangChaXun");
			cacheDir = cacheDirFile.getPath();
			if (!cacheDirFile.exists()) {
				cacheDirFile.mkdirs();
			}
		}
	}

	public static String buildImageUrl(String carModel) {
		// Appends the model name and .jpg to a fixed base path ending in violation/; a model x1
		// gives that base plus violation/x1.jpg.
		String carModelUrl = String.format("%s%s.jpg", "http://audio.media.example/2/1/1/" + "violation/", carModel);
		Log.i("CarModel", carModelUrl);
		return carModelUrl;
	}

	private static String cachePath(String src) {
		String filename = "Abc";
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			// Passing src.length() as the byte count works because ISO-8859-1 writes one byte per
			// character.
			digest.update(src.getBytes("iso-8859-1"), 0, src.length());
			byte[] sha1hash = digest.digest();

			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < sha1hash.length; i++) {
				// Each digest byte becomes two lowercase hex digits, high nibble first, which is
				// why the do-while runs twice per byte. Masking with 0x0F removes sign extension,
				// so byte 0xAF gives 'a' then 'f', and the 20 SHA-1 bytes give a 40-character
				// name.
				int halfbyte = (sha1hash[i] >>> 4) & 0x0F;
				int two_halfs = 0;
				do {
					if ((0 <= halfbyte) && (halfbyte <= 9))
						sb.append((char) ('0' + halfbyte));
					else
						sb.append((char) ('a' + (halfbyte - 10)));
					halfbyte = sha1hash[i] & 0x0F;
				} while (two_halfs++ < 1);
			}
			filename = sb.toString();

		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
			filename = "Abc";
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			filename = "Bcd";
		}

		return cacheDir + File.separator + filename;

	}

	private static void downloadToFile(File cf, String src) throws IOException {
		InputStream responeInputStream = null;
		FileOutputStream cfos = null;
		try {

			try {
				if (Build.VERSION.SDK_INT < 8) {
					System.setProperty("http.keepAlive", "false");
				}

				URL url = new URL(src);
				HttpURLConnection con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(20000);
				con.setReadTimeout(20000);

				responeInputStream = con.getInputStream();
				cfos = new FileOutputStream(cf);
				byte buffer[] = new byte[32768];
				int read;
				// Copies in 32 KB chunks until read returns -1 at the end of the stream.
				while ((read = responeInputStream.read(buffer)) != -1) {
					cfos.write(buffer, 0, read);
				}
			} catch (Exception e) {
				// Every failure, including a bad URL or a 20-second timeout, becomes one
				// IOException, so ensureDownloaded skips the rename and the final file never
				// appears.
				throw new IOException("download fail");
			}
		} finally {
			try {
				if (responeInputStream != null) {
					responeInputStream.close();
				}
				if (cfos != null) {
					cfos.flush();
					cfos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Returns the bitmap only if a cached file exists and decodes. Otherwise it returns null, and
	 * the bitmap arrives later through the callback.
	 */
	public final Bitmap loadBitmap(String uri, final int reqWidth, final int reqHeight,
			BitmapCallback callback) {
		Bitmap bitmap = null;

		String cachePath = ImageLoader.cachePath(uri);

		File cachedFile = new File(cachePath);
		if (cachedFile.exists()) {
			bitmap = BitmapUtils.decodeSampledBitmap(cachePath, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
			if (bitmap != null) {
				return bitmap;
			}
		}
        new BitmapLoadTask(this, callback, reqWidth, reqHeight).execute(uri, cachePath);

		return bitmap;
	}
}
