/*
 * Click handler that finishes the SetActivity it was constructed with.
 */
package com.selranex.activity;

import android.view.View;

final class CloseClickListener implements android.view.View.OnClickListener
{
	final SetActivity activity;

	CloseClickListener(SetActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
