/*
 * Background task that makes sure the image at a URL is cached on disk. It then decodes the cached
 * file and passes the bitmap to a callback on the UI thread.
 */
package com.solvezo.weizhangchaxun.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

final class BitmapLoadTask extends AsyncTask<String, String, Bitmap> {
    final ImageLoader loader;
    int reqWidth = 0;
    int reqHeight = 0;
    BitmapCallback callback = null;
    String url = null;

    public BitmapLoadTask(ImageLoader loader, BitmapCallback callback, int width, int height) {
        super();
        this.loader = loader;
        this.callback = callback;
        reqHeight = height;
        reqWidth = width;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // Parameters are the URL and then the cache file path, the order in which
        // ImageLoader.loadBitmap passes them.
        url = params[0];
        String cachePath = params[1];
        try {
            ImageLoader.ensureDownloaded(new File(cachePath), url);
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // 0特殊标志，表示不用缩放，直接显示原图
        if (reqWidth == 0 && reqHeight == 0)
            return BitmapFactory.decodeFile(cachePath);
        else
            return BitmapUtils.decodeSampledBitmap(cachePath, reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    protected void onPostExecute(final Bitmap result) {
        // onPostExecute runs on the main thread; with no callback, the result is dropped.
        if (this.callback != null)
            this.callback.onBitmapLoaded(result);

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
