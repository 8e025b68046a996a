package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.selranex.callback.FloatListener;

/**
 * Image the user turns with a finger about its centre. The angle is in degrees clockwise from up
 * (0 to 360); each turn by touch is reported to the listener.
 */
public class RotateView extends ImageView {

	private float angle = 0.0f;
	private FloatListener angleListener = null;

	public RotateView(Context context) {
		super(context);
	}

	public RotateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RotateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setOnAngleChangeListener(FloatListener listener) {
		this.angleListener = listener;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			float dx = event.getX() - getWidth() / 2f;
			float dy = event.getY() - getHeight() / 2f;
			float degrees = (float) Math.toDegrees(Math.atan2(dx, -dy));
			if (degrees < 0) {
				degrees += 360;
			}
			angle = degrees;
			invalidate();
			if (angleListener != null) {
				angleListener.onValue(angle);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return;
		}
		drawable.setBounds(0, 0, getWidth(), getHeight());
		canvas.save();
		canvas.rotate(angle, getWidth() / 2, getHeight() / 2);
		drawable.draw(canvas);
		canvas.restore();
	}
}
