package com.galradex.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs choosing a range of whole numbers between absoluteMin and absoluteMax,
 * both ends included. The listener is told when a thumb is let go.
 */
public final class RangeSeekBar extends View {

	private final int absoluteMin;
	private final int absoluteMax;
	private int selectedMin;
	private int selectedMax;
	private OnRangeChangeListener listener = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float thumbRadius;
	/** 0 none, 1 the min thumb, 2 the max thumb. */
	private int pressedThumb = 0;

	public RangeSeekBar(Integer absoluteMin, Integer absoluteMax, Context context) {
		super(context);
		this.absoluteMin = absoluteMin.intValue();
		this.absoluteMax = absoluteMax.intValue();
		selectedMin = this.absoluteMin;
		selectedMax = this.absoluteMax;
		thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
		setFocusable(true);
	}

	public final Object getSelectedMinValue() {
		return Integer.valueOf(selectedMin);
	}

	public final Object getSelectedMaxValue() {
		return Integer.valueOf(selectedMax);
	}

	public final void setOnRangeChangeListener(OnRangeChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, (int) (thumbRadius * 3));
	}

	private float toX(int value) {
		float width = getWidth() - 2 * thumbRadius;
		int span = Math.max(1, absoluteMax - absoluteMin);
		return thumbRadius + width * (value - absoluteMin) / span;
	}

	private int toValue(float x) {
		float width = Math.max(1, getWidth() - 2 * thumbRadius);
		float ratio = Math.min(1f, Math.max(0f, (x - thumbRadius) / width));
		return absoluteMin + Math.round(ratio * (absoluteMax - absoluteMin));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float y = getHeight() / 2f;
		paint.setStrokeWidth(thumbRadius / 3);
		paint.setColor(Color.LTGRAY);
		canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, paint);
		paint.setColor(Color.rgb(0x33, 0x99, 0xFF));
		canvas.drawLine(toX(selectedMin), y, toX(selectedMax), y, paint);
		paint.setColor(pressedThumb == 1 ? Color.rgb(0x00, 0x66, 0xCC) : Color.rgb(0x33, 0x99, 0xFF));
		canvas.drawCircle(toX(selectedMin), y, thumbRadius, paint);
		paint.setColor(pressedThumb == 2 ? Color.rgb(0x00, 0x66, 0xCC) : Color.rgb(0x33, 0x99, 0xFF));
		canvas.drawCircle(toX(selectedMax), y, thumbRadius, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled()) {
			return false;
		}
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The nearer thumb is taken; on a tie the one that can still move that way.
			float toMin = Math.abs(x - toX(selectedMin));
			float toMax = Math.abs(x - toX(selectedMax));
			pressedThumb = toMin < toMax || (toMin == toMax && x < toX(selectedMin)) ? 1 : 2;
			moveThumb(x);
			getParent().requestDisallowInterceptTouchEvent(true);
			invalidate();
			return true;
		case MotionEvent.ACTION_MOVE:
			moveThumb(x);
			invalidate();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			moveThumb(x);
			pressedThumb = 0;
			invalidate();
			if (listener != null) {
				listener.onRangeChanged(getSelectedMinValue(), getSelectedMaxValue());
			}
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void moveThumb(float x) {
		int value = toValue(x);
		if (pressedThumb == 1) {
			selectedMin = Math.min(value, selectedMax);
		} else if (pressedThumb == 2) {
			selectedMax = Math.max(value, selectedMin);
		}
	}
}
