package com.galradex.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar of the download page: a back button and the title "下载".
 */
public final class DownloadTitleBarView extends LinearLayout {

	private TitleBarCallback callback = null;

	public DownloadTitleBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		TextView back = new TextView(context);
		back.setText("返回");
		back.setPadding(24, 16, 24, 16);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (callback != null) {
					callback.onBackClicked();
				}
			}
		});
		addView(back);
		TextView title = new TextView(context);
		title.setText("下载");
		title.setGravity(Gravity.CENTER);
		addView(title, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
	}

	public final void setCallback(TitleBarCallback callback) {
		this.callback = callback;
	}
}
