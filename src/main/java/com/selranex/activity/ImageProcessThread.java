/*
 * Runs off the UI thread to turn a picked or photographed image into a preview and an upload copy.
 * Mode 0 resolves a gallery result to a file path in pubTitle and rejects non-photo types; mode 1
 * uses the path already in pubTitle. A thumbnail comes from the media store or the file. A JPEG
 * copy at most 800 pixels a side is saved with a thumb_ prefix into pubContent and imageFile, and
 * the thumbnail goes to the handler as message 1.
 */
package com.selranex.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.selranex.DogApp;
import com.selranex.bitmap.BitmapUtils;
import com.selranex.util.FileNameUtils;
import com.selranex.util.MediaTypes;
import com.selranex.util.StringUtils;
import com.tingwuye.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//图片复制、图片压缩、获取缩略图
final class ImageProcessThread extends Thread {
	final PublishPostActivity activity;

	/**
	 * 0 for a gallery pick, 1 for a camera shot; any other value yields no bitmap and so no
	 * message.
	 */
	private final int mode;
	private final Intent intent;
	private final Handler handler;
	ImageProcessThread(PublishPostActivity a, int t, Intent i, Handler h) {
		super();
		activity = a;
		mode = t;
		intent = i;
		handler = h;
	}
	@Override
	public final void run() {
		Bitmap b = null;
		if(mode == 0) { //相册选取
			// In mode 0 a null intent ends the thread with nothing set and nothing sent.
			if(intent == null) {
				return;
			}
			Uri uri = intent.getData();
			String u = uri.toString();
			u = Uri.decode(u);
			String sdcard = "file:///sdcard"+File.separator;
			String sdcard2 = "file:///mnt/sdcard"+File.separator;
			String dstName = null;
			// File URIs under either sdcard prefix are rebuilt on the current external storage
			// root; any other URI, such as a content one, leaves dstName null.
			if (u.startsWith(sdcard)) {
				dstName = Environment.getExternalStorageDirectory().getPath()
							+File.separator+u.substring(sdcard.length());
			} else if (u.startsWith(sdcard2)) {
				dstName = Environment.getExternalStorageDirectory().getPath()
						+File.separator+u.substring(sdcard2.length());
			}
			
			// Otherwise the media store DATA column gives the path; an empty result from
			// fileUri2Path then fails the type check below.
			if (StringUtils.isBlank(dstName)) {
				activity.pubTitle = fileUri2Path(activity.managedQuery(uri,  
		                 new String[] { MediaStore.Images.Media.DATA }, null, null, null));  
			} else {
				activity.pubTitle = dstName;
			}
			
			String title = activity.pubTitle;
			// The extension is whatever follows the last dot, so IMG_1.jpg gives jpg; a name with
			// no dot gives the whole name back.
			String ext = StringUtils.isBlank(title) ? "" : title.substring(title.lastIndexOf('.')+1);
			// Anything MediaTypes does not class as "photo" stops here, so there is no preview and
			// no compressed copy. The toast is shown on the UI thread, as this one has no looper.
			if(!"photo".equals(MediaTypes.getMediaType(ext))) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(activity, activity.getString(R.string.choose_image), Toast.LENGTH_SHORT).show();
					}
				});
				return;
			}
			
			// 1. 查看媒体数据库
			if(DogApp.isSdkAtLeast7()) {
				// Lookup is by display name only, so the first media record with the same file
				// name supplies the thumbnail, using column 0 (_ID) as the image id.
				String file2find = FileNameUtils.getFileName(activity.pubTitle);
				String[] cols = { MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DISPLAY_NAME };
				Cursor cursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						cols, MediaStore.Images.ImageColumns.DISPLAY_NAME +"=?", new String[] { file2find }, null);
				if(cursor!=null && cursor.getCount()>0 && cursor.moveToFirst()) {
					BitmapFactory.Options thumbOptions = new BitmapFactory.Options();
					thumbOptions.inSampleSize = 1;
					b = android.provider.MediaStore.Images.Thumbnails.getThumbnail(activity.getContentResolver(),
							cursor.getInt(0), MediaStore.Images.Thumbnails.MICRO_KIND, thumbOptions);
				}
			}
			// 2. 直接读文件
			if(b == null && !StringUtils.isBlank(activity.pubTitle)) {
				b = BitmapUtils.loadThumbnail(activity.pubTitle);
			}
		}
		else if(mode == 1) { //照相机
			if(!StringUtils.isBlank(activity.pubTitle)) {
				b = BitmapUtils.loadThumbnail(activity.pubTitle);
			}
		}
		
		// No thumbnail means no compressed copy and no message, so the preview keeps its previous
		// state.
		if (b != null) {
			//尝试生成压缩图
			String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/eDog/Camera/";
			File cf = new File(cameraDir);
			if(!cf.exists()) {
				cf.mkdirs();
			}
			String filename = FileNameUtils.getFileName(activity.pubTitle);
			String cacheName = cameraDir + filename;
			// A picked file that is already a thumb_ copy inside this folder is used as it is, so
			// picking an earlier copy does not produce thumb_thumb_.
			if(filename.startsWith("thumb_") && new File(cacheName).exists()) { 
				activity.pubContent = cacheName;
				activity.imageFile = new File(activity.pubContent);
			} else {
				String prefix = "thumb_";
				activity.pubContent = cameraDir + prefix + filename;
				//文件已存在就直接使用
				if(new File(activity.pubContent).exists()) {
					activity.imageFile = new File(activity.pubContent);
				} else {
					try {
						FileOutputStream fos = null;
						BitmapFactory.Options option = new BitmapFactory.Options();
						option.inSampleSize = 1;
						Bitmap bmp = BitmapUtils.decodeFile(activity.pubTitle, option);
						if(bmp != null) {
							int w = bmp.getWidth(), h = bmp.getHeight();
							int bestSize = 800;
							int wid = w, hig = h;
							// Only images over 800 on a side shrink, keeping the aspect ratio:
							// 1600x1200 gives scale 0.5 and 800x600, while 600x400 keeps its size.
							if(wid > bestSize || hig > bestSize) {
								double scale = (double) bestSize / Math.max(wid, hig);
								wid = (int)(w * scale);
								hig = (int)(scale * h);
							}
							Bitmap b2 = BitmapUtils.scaleBitmap(bmp, wid, hig);
							if(b2 != null) {
								fos = new FileOutputStream(activity.pubContent);
								ByteArrayOutputStream out = new ByteArrayOutputStream();
				                // JPEG quality 80; the whole encoding is buffered in memory before
				                // one write to the file.
				                b2.compress(Bitmap.CompressFormat.JPEG, 80, out);
				                fos.write(out.toByteArray());
								fos.close();
							}
						}
						activity.imageFile = new File(activity.pubContent);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			
			//缩略图
			Message msg = new Message();
	        msg.what = 1;
	        msg.obj = b;
	        handler.sendMessage(msg);
		}
	}
  
	/**
	 * Reads the DATA column of the first row, giving the image's file path. It returns an empty
	 * string when the cursor is null or has no rows.
	 */
	private String fileUri2Path(Cursor cursor){  
		String path = "";  
		int column_index;  
		if(cursor != null){  
			column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			//如果是一个有效的记录  
			if(cursor.getCount() > 0 && cursor.moveToFirst()) {
				//得到用户选择的照片的路径  
		        path = cursor.getString(column_index);  
			}
		}  
		return path;  
	}  
}
