package com.solvezo.weizhangchaxun.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * Shows a bitmap with rounded corners.
 */
public class RoundImageView extends ImageView {
	private final float cornerRadius;

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
	}

	public final void setRoundBitmap(Bitmap bitmap) {
		Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(out);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), cornerRadius, cornerRadius, paint);
		setImageBitmap(out);
	}

	/** A bitmap that failed to load (null) leaves the view as it is. */
	public final void showBitmap(Bitmap bitmap) {
		if (bitmap != null)
			setRoundBitmap(bitmap);
	}
}
