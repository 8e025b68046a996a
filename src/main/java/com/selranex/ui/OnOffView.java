package com.selranex.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Two-state switch drawn as a track with a knob. A tap flips it and reports the new state to the
 * state listener. After initStyle it is drawn as a check box that only the caller changes.
 */
public class OnOffView extends View implements View.OnClickListener {

	private boolean checked = false;
	private boolean checkBoxStyle = false;
	private BooleanCallback stateListener = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public OnOffView(Context context) {
		super(context);
		setOnClickListener(this);
	}

	public OnOffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public OnOffView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnClickListener(this);
	}

	// Sets the state without telling the listener
	public void setState(boolean on) {
		this.checked = on;
		invalidate();
	}

	public void setStateListener(BooleanCallback listener) {
		this.stateListener = listener;
	}

	public void setChecked(boolean on) {
		setState(on);
	}

	public boolean isChecked() {
		return checked;
	}

	// Check-box look; taps go to the row that holds it
	public void initStyle() {
		checkBoxStyle = true;
		setOnClickListener(null);
		setClickable(false);
		setFocusable(false);
		requestLayout();
		invalidate();
	}

	public void initState() {
		setState(false);
	}

	@Override
	public void onClick(View v) {
		checked = !checked;
		invalidate();
		if (stateListener != null) {
			stateListener.onResult(checked);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		int w = (int) ((checkBoxStyle ? 24 : 52) * density);
		int h = (int) ((checkBoxStyle ? 24 : 28) * density);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float h = getHeight();
		float stroke = h / 12f;
		if (checkBoxStyle) {
			float side = Math.min(w, h) - stroke;
			float left = (w - side) / 2f;
			float top = (h - side) / 2f;
			rect.set(left, top, left + side, top + side);
			paint.setStrokeWidth(stroke);
			paint.setStyle(checked ? Paint.Style.FILL : Paint.Style.STROKE);
			paint.setColor(checked ? 0xFFE74C3C : 0xFF999999);
			canvas.drawRect(rect, paint);
			if (checked) {
				paint.setColor(0xFFFFFFFF);
				paint.setStyle(Paint.Style.STROKE);
				canvas.drawLine(left + side * 0.2f, top + side * 0.5f, left + side * 0.42f, top + side * 0.72f, paint);
				canvas.drawLine(left + side * 0.42f, top + side * 0.72f, left + side * 0.8f, top + side * 0.28f, paint);
			}
			return;
		}
		rect.set(0, 0, w, h);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(checked ? 0xFF2ECC71 : 0xFFBBBBBB);
		canvas.drawRoundRect(rect, h / 2f, h / 2f, paint);
		paint.setColor(0xFFFFFFFF);
		float radius = h / 2f - stroke;
		float cx = checked ? w - h / 2f : h / 2f;
		canvas.drawCircle(cx, h / 2f, radius, paint);
	}
}
