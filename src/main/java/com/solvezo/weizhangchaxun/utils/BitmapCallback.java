/*
 * Receives the loaded bitmap, which is null when decoding fails.
 */
package com.solvezo.weizhangchaxun.utils;

import android.graphics.Bitmap;

public interface BitmapCallback {
    public void onBitmapLoaded(Bitmap b);
}
