/*
 * Background thread that finds a bitmap for ImageZoomDialog and sends it to the handler given at
 * construction. Lookup order is a bundled placeholder for a blank or portrait.gif URL, then the
 * internal-files copy named by the URL's file name, then a synchronous ImageLoader download saved
 * under that name.
 */
package com.selranex.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.selranex.bitmap.BitmapUtils;
import com.selranex.util.FileNameUtils;
import com.selranex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tingwuye.R;

import java.io.File;
import java.io.IOException;

final class ImageZoomLoader extends Thread {
	
	final ImageZoomDialog dialog;
	
	private final String imageUrl;

	private final Handler resultHandler;
	
	ImageZoomLoader(ImageZoomDialog dialog, String imageUrl, Handler outerHandler) {
		this.dialog = dialog;
		this.imageUrl = imageUrl;
		this.resultHandler = outerHandler;
	}

	@Override
	public void run() {
		Message outMsg = new Message();
		String fileName = FileNameUtils.getFileName(imageUrl);
		Bitmap bitmap = null;
		
		if (imageUrl.endsWith("portrait.gif") || StringUtils.isBlank(imageUrl)) {
			bitmap = BitmapFactory.decodeResource(dialog.imageView.getResources(),R.drawable.image_loading);
		} 
		
		if (bitmap == null) {
			String imgPath = dialog.getFilesDir() + File.separator + fileName;
			File imgFile = new File(imgPath);
			if (imgFile.exists()) {
				// This internal copy is used at its stored size, not passed through fitToScreen.
				bitmap = BitmapUtils.loadBitmapFromInternal(dialog.imageView.getContext(), fileName);
			} 
		} 
		
		if (bitmap == null) {
			bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
			if(bitmap!=null) {
				try {
					BitmapUtils.saveBitmap(dialog.imageView.getContext(), fileName,bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				bitmap = BitmapUtils.fitToScreen(dialog, bitmap);
			}
		} 
		
		// A null bitmap is still sent with what 1, and the handler treats the null obj as failure;
		// no interrupt check gates this send.
		outMsg.what = 1;
		outMsg.obj = bitmap;
		resultHandler.sendMessage(outMsg);
	}
}
