package com.solvezo.weizhangchaxun.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A title bar: the title in the middle and, in Left mode, a button on the left.
 */
public class TitleBarView extends RelativeLayout {

	public enum Mode {
		Left, None
	}

	private final TextView titleText;
	private final Button leftButton;

	public TitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0x2b, 0x7c, 0xd3));
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
		setPadding(pad, pad / 2, pad, pad / 2);

		leftButton = new Button(context);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(CENTER_VERTICAL);
		addView(leftButton, lp);

		titleText = new TextView(context);
		titleText.setTextColor(Color.WHITE);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleText.setGravity(Gravity.CENTER);
		titleText.setSingleLine(true);
		LayoutParams tp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tp.addRule(CENTER_IN_PARENT);
		addView(titleText, tp);
		setMode(Mode.None);
	}

	public final void setMode(Mode mode) {
		leftButton.setVisibility(mode == Mode.Left ? View.VISIBLE : View.GONE);
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}

	public final void setLeftButton(String text, View.OnClickListener listener) {
		leftButton.setText(text);
		leftButton.setOnClickListener(listener);
	}
}
