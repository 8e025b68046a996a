package com.solvezo.weizhangchaxun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of letters A-Z; touching it reports the letter's index to the listener.
 */
public class RulerView extends View {
	static String[] letters = new String[0];

	private SectionTouchListener listener = null;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RulerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public static void initLetters() {
		letters = new String[26];
		for (int i = 0; i < 26; i++) {
			letters[i] = String.valueOf((char) ('A' + i));
		}
	}

	public final void setOnLetterChangeListener(SectionTouchListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (letters.length == 0)
			return;
		float cell = (float) getHeight() / letters.length;
		for (int i = 0; i < letters.length; i++) {
			canvas.drawText(letters[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int section = -1;
		if (letters.length > 0 && getHeight() > 0) {
			section = (int) (event.getY() * letters.length / getHeight());
			if (section < 0 || section >= letters.length)
				section = -1;
		}
		if (listener != null)
			listener.onSectionTouch(section, event);
		return true;
	}
}
