package com.solvezo.weizhangchaxun.net.callback;

import android.graphics.Bitmap;

import com.solvezo.weizhangchaxun.model.Violation;

import java.util.ArrayList;

/**
 * Gets a query's status code and message, the violations (null on failure) and an image the
 * server may send with a failure (null when none).
 */
public interface ViolationQueryCallback {
	void onQueryResult(int code, String msg, ArrayList<Violation> violations, Bitmap image);
}
