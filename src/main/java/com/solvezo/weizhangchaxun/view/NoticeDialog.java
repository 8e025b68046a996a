package com.solvezo.weizhangchaxun.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;
import android.widget.TextView;

/**
 * Tells where the engine number and the vehicle identification number are found.
 */
public class NoticeDialog extends Dialog {

	public NoticeDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		TextView text = new TextView(getContext());
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics());
		text.setPadding(pad, pad, pad, pad);
		text.setText("发动机号和车辆识别代号（车架号）都印在机动车行驶证上：\n"
				+ "车辆识别代号一栏共17位，发动机号码一栏在其下方。\n"
				+ "车辆识别代号也可在前挡风玻璃左下角看到。");
		setContentView(text);
	}
}
