/*
 * TextView subclass whose only change is that it reports it can never scroll horizontally.
 */
package com.valrorel.fragment.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HotTextView extends TextView {

	public HotTextView(Context context) {
		super(context);
	}

	public HotTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HotTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@TargetApi(14)
	@Override
	public boolean canScrollHorizontally(int direction) {
		if(!super.canScrollHorizontally(direction)){
		}
		// false for both directions, whatever the text width or the superclass answer.
		return false;
	}

}
