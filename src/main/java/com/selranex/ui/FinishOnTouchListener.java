/*
 * Touch handler that closes an ImageDialog on any touch: it interrupts the dialog's loadThread,
 * cancels loading, then finishes it.
 */
package com.selranex.ui;

import android.view.MotionEvent;
import android.view.View;

final class FinishOnTouchListener implements View.OnTouchListener {
	
	final ImageDialog dialog;

	FinishOnTouchListener(ImageDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.loadThread.interrupt();
		dialog.cancelLoading();
		dialog.finish();
		return true;
	}
}
