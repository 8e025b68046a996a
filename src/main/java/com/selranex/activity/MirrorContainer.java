/*
 * LinearLayout that, while HudActivity.mirrored is true, draws its children flipped top to bottom
 * and flips touch y so that taps still hit the child drawn under the finger.
 */
package com.selranex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MirrorContainer extends LinearLayout {

	@SuppressLint("NewApi")
	public MirrorContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// A LinearLayout without a background would otherwise skip its own drawing pass.
		setWillNotDraw(false);
	}

	public MirrorContainer(Context context) {
		super(context);
		setWillNotDraw(false);
	}

	public MirrorContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save(Canvas.MATRIX_SAVE_FLAG);
		if (HudActivity.mirrored) {
			// Scaling y by -1 around the vertical center flips the content: with a height of 800
			// the pivot is 400, and a child at y=100 is drawn at y=700.
			canvas.scale(1, -1, getWidth() / 2, getHeight() / 2f);
		}
		super.dispatchDraw(canvas);
		// Pairs with the save above, so the flip affects only the children drawn in between.
		canvas.restore();

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// flip the touch point vertically to match the mirrored drawing
		if (HudActivity.mirrored) {
			// Maps y to height minus y, so a tap at 700 in an 800-high view reaches the child at
			// 100, matching the flipped drawing.
			event.setLocation(event.getX(), getHeight() - event.getY());
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

}
