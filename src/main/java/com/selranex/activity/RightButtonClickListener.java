/*
 * Passes header right-button clicks to the activity's rightClickListener. With none set, it only
 * writes a debug log line.
 */
package com.selranex.activity;

import android.util.Log;
import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {
	final HeaderActivity activity;
	
	RightButtonClickListener(HeaderActivity headeractivity) {
		activity = headeractivity;
	}
	
    @Override
    public void onClick(View v) {
        if (activity.rightClickListener != null) {
        	activity.rightClickListener.onClick(v);
        } else {
            Log.d(HeaderActivity.TAG, HeaderActivity.class + "in OnRightBtnClick");
        }
    }
}
