/*
 * Receives an album image loaded by Universal Image Loader, scales it to about 200 by 200 pixels,
 * and puts it into both the small and big notification views. It then re-posts the shared
 * notification so the new art appears.
 */
package com.valrorel.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.View;
import android.widget.RemoteViews;

import com.selranex.DogApp;
import com.tingwuye.R;

final class AlbumArtListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
    private final RemoteViews smallViews;
    private final RemoteViews bigViews;
    AlbumArtListener(RemoteViews small,RemoteViews big) {
    	smallViews = small;
    	bigViews = big;
    }
    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
        	Matrix matrix = new Matrix();
    	    // Each axis gets its own scale factor, so the aspect ratio is not kept. For example, a
    	    // 400x300 image is scaled by 0.5 horizontally and by about 0.667 vertically.
    	    matrix.postScale((float) 200 / (float) loadedImage.getWidth(),(float) 200 / (float) loadedImage.getHeight());
    	    Bitmap scaled = Bitmap.createBitmap(loadedImage, 0, 0,loadedImage.getWidth(), loadedImage.getHeight(), matrix, true);
        	smallViews.setImageViewBitmap(R.id.album_pic, scaled);
        	bigViews.setImageViewBitmap(R.id.album_pic, scaled);
        	// Setting a bitmap on RemoteViews shows nothing until the notification is posted again
        	// with NotificationHelper.notification.
        	DogApp.notificationManager.notify(DogApp.widgetNotificationId, NotificationHelper.notification);
        }
    }
}
