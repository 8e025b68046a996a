package com.selranex.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView whose height follows its width in the proportions of its image.
 */
public class ScaleImgView extends ImageView {

	public ScaleImgView(Context context) {
		super(context);
	}

	public ScaleImgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScaleImgView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = resolveSize(d.getIntrinsicWidth(), widthMeasureSpec);
		int height = width * d.getIntrinsicHeight() / d.getIntrinsicWidth();
		setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
	}
}
