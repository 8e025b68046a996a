/*
 * State callback attached to each route row's delete toggle; its onResult ignores the new value.
 */
package com.selranex.activity;

import com.selranex.ui.BooleanCallback;

final class SwitchChangeListener implements BooleanCallback
{
	final RouteAdapter adapter;

	SwitchChangeListener(RouteAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onResult(boolean booleanValue)
	{
	}
}
