/*
 * Builds the text for sharing a finished trip from TrackActivity's mileage label, camera count and
 * top speed, encodes the map screenshot as JPEG bytes, and passes both to ShareUtils.share.
 */
package com.selranex.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.AMap.onMapPrintScreenListener;
import com.galradex.share.ShareUtils;

import java.io.ByteArrayOutputStream;

final class MapPrintScreenListener implements onMapPrintScreenListener {

	final MapPrintButtonListener parent;

	MapPrintScreenListener(MapPrintButtonListener parent) {
		this.parent = parent;
	}

	@SuppressLint("DefaultLocale")
	@Override
	public final void onMapPrint(Drawable drawable) {
		String mileage = (String) parent.activity.mileageView.getText();
		int cameraSize = 0;
		// With no camera list, the count is 0 and the text still says zero reminders.
		if (parent.activity.cameras != null) {
			cameraSize = parent.activity.cameras.size();
		}
		String content;
		// The template depends on top speed: 99 km/h gives the mileage and reminder-count text,
		// and 100 km/h or more gives the text that also names the speed.
		if (parent.activity.maxSpeedKmh < 100) {
			content = String
					.format("%s的里程，#行车助手#一路为我播报了%d个安全驾驶提醒。有了它的护航，你会发现，驾驶可以更有乐趣！",
							mileage, cameraSize);
		} else {
			content = String
					.format("一路狂飙，我最高开到了%dkm/h，多亏一路上#行车助手#的陪伴，%s的路程它一共提醒了我%d次。开车，原来可以这么爽！",
							parent.activity.maxSpeedKmh, mileage, cameraSize);
		}
		byte[] byteArray = null;
		// A null screenshot still shares the text, with a null byte array in place of the image.
		if (drawable != null) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// Quality 100 keeps the most JPEG detail, at the cost of a larger byte array.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			byteArray = stream.toByteArray();
		}
		ShareUtils.share(parent.activity, content, byteArray);
	}
}
