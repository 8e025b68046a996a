/*
 * Image view that paints its drawable itself, stretched to the view's size and rotated by angle
 * degrees about the view centre.
 */
package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

public class AngleView extends ScaleImgView {

	private float angle = 0.0f;
	private Drawable drawable = null;

	public AngleView(Context context) {
		super(context);
	}

	public AngleView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AngleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The drawable is fetched once and cached; later draws reuse it.
		if (drawable == null) {
			drawable = getDrawable();
		}
		if (drawable == null) {
			return;
		}
		// Bounds fill the whole view, not the drawable's own size.
		drawable.setBounds(0, 0, getWidth(), getHeight());
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		drawable.draw(canvas);
	}
}
