/*
 * Image view that draws its drawable stretched to the view and rotated by angle degrees about its
 * centre; enabled and duration are static, so all instances share them.
 */
package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class CompassView extends ScaleImgView {

	/**
	 * 是否启用地图方向
	 */
	public static boolean enabled = false;

	/**
	 * 旋转时间
	 */
	public static long duration = 1200L;

	private float angle = 0.0f;
	private Drawable drawable = null;

	public CompassView(Context context) {
		super(context);
	}

	public CompassView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CompassView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (drawable == null) {
			drawable = getDrawable();
		}
		drawable.setBounds(0, 0, getWidth(), getHeight());
		// Saving and restoring keeps the rotation from carrying over to anything drawn on the
		// canvas afterwards.
		canvas.save();
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		drawable.draw(canvas);
		canvas.restore();
	}
}
