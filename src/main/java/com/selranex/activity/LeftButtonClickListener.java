/*
 * Handles the header's left button. A registered title click listener takes the click if one is
 * set.
 */
package com.selranex.activity;

import android.view.View;

final class LeftButtonClickListener implements View.OnClickListener {
	final HeaderActivity activity;
	
	LeftButtonClickListener(HeaderActivity headeractivity) {
		activity = headeractivity;
	}
	
    @Override
    public void onClick(View v) {
        if (activity.titleClickListener != null) {
        	activity.titleClickListener.onClick(v);
        } else {
        	// With no listener set, the activity closes, sliding in from the left and out to the
        	// right.
        	activity.finish();
        	activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }
}
