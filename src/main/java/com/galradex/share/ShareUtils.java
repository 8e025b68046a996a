package com.galradex.share;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.galradex.AppPaths;

/**
 * Shares a text, with an optional JPEG image, through the system chooser.
 */
public final class ShareUtils {

	private ShareUtils() {
	}

	public static void share(Activity activity, String content, byte[] image) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, content);
		intent.setType("text/plain");
		if (image != null) {
			File file = new File(AppPaths.tempDir, "share.jpg");
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				out.write(image);
				intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
				intent.setType("image/jpeg");
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		activity.startActivity(Intent.createChooser(intent, "分享"));
	}
}
