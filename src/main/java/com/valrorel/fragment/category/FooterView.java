package com.valrorel.fragment.category;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * "Load more" row at the end of a list. State 1 asks for a tap, state 2 shows loading.
 */
public final class FooterView extends LinearLayout {
	private int state = 1;
	private final ProgressBar progress;
	private final TextView text;

	public FooterView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(padding, padding, padding, padding);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		addView(progress);
		text = new TextView(context);
		addView(text);
		setState(1);
	}

	public final int getState() {
		return state;
	}

	public final void setState(int state) {
		this.state = state;
		if (state == 2) {
			progress.setVisibility(VISIBLE);
			text.setText("正在加载...");
		} else {
			progress.setVisibility(GONE);
			text.setText("点击加载更多");
		}
	}
}
