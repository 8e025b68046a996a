/*
 * Cancel callback for the recommendation progress dialog; cancelling runs no code beyond the
 * dialog's own closing.
 */
package com.selranex.activity;

import android.content.DialogInterface;

//progress取消的回调
final class RecommendCancelListener implements DialogInterface.OnCancelListener {
	final RecommendActivity activity;

	RecommendCancelListener(RecommendActivity a) { activity = a; }

	@Override
	public final void onCancel(DialogInterface dialog) {
	}
}
