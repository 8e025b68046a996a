/*
 * Background thread that finds a bitmap for ImageDialog and posts it to the dialog's handler. It
 * tries a bundled placeholder for a blank or portrait.gif URL, then a copy in the app's internal
 * files directory, then a synchronous ImageLoader download that is saved there; disk and network
 * bitmaps pass through fitToScreen.
 */
package com.selranex.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.selranex.bitmap.BitmapUtils;
import com.selranex.util.FileNameUtils;
import com.selranex.util.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tingwuye.R;

import java.io.File;
import java.io.IOException;

final class ImageDialogLoader extends Thread {
	
	final ImageDialog dialog;
	
	private final String imageUrl;
	
	ImageDialogLoader(ImageDialog dialog, String imageUrl) {
		this.dialog = dialog;
		this.imageUrl = imageUrl;
	}

	@Override
	public void run() {
		Message msg = new Message();
		Bitmap bitmap = null;
		
		// The file name taken from the URL is the key for both the internal read and the later
		// save.
		String fileName = FileNameUtils.getFileName(imageUrl);
		
		if (StringUtils.isBlank(imageUrl) || imageUrl.endsWith("portrait.gif")) {
			bitmap = BitmapFactory.decodeResource(dialog.image.getResources(),R.drawable.image_loading);
		}
		
		if(bitmap==null){
			String imgPath = dialog.getFilesDir() + File.separator + fileName;
			File imgFile = new File(imgPath);
			
			// if the img was previously saved to internal file path,show it from
			// there
			if (imgFile.exists()) {
				bitmap = BitmapUtils.loadBitmapFromInternal(dialog.image.getContext(), fileName);
				
				if (bitmap != null) {
					bitmap = BitmapUtils.fitToScreen(dialog, bitmap);
				} 
			}
		} 
			
		if (bitmap == null) {
			bitmap = ImageLoader.getInstance().loadImageSync(imageUrl);
			if(bitmap!=null) {
				try {
					BitmapUtils.saveBitmap(dialog.image.getContext(), fileName,bitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
				bitmap = BitmapUtils.fitToScreen(dialog, bitmap);
			}
		} 
		
		// what is set to 1 even when bitmap is null; the handler treats a null obj as failure.
		msg.what = 1;
		msg.obj = bitmap;
		// The result is dropped once the thread is interrupted, which the touch listener does
		// before finishing the dialog.
		if(dialog.handler!=null && !isInterrupted())
			dialog.handler.sendMessage(msg);
	}
}
