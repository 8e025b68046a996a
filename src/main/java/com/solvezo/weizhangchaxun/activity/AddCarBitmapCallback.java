/*
 * Takes a bitmap once it has loaded and passes it straight to the add-car screen, which shows it
 * in its car image view.
 */
package com.solvezo.weizhangchaxun.activity;

import android.graphics.Bitmap;

import com.solvezo.weizhangchaxun.utils.BitmapCallback;

final class AddCarBitmapCallback implements BitmapCallback {
    final AddCarActivity activity;

    AddCarBitmapCallback(AddCarActivity addcaractivity) {
        activity = addcaractivity;
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        activity.carImage.showBitmap(bitmap);
    }
}
