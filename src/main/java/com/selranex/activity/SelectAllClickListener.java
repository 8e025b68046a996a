/*
 * Select-all handler: it replaces selectedIds with every position from 0 to routeItems.size() - 1,
 * or leaves it empty when routeItems is null, then redraws the list.
 */
package com.selranex.activity;

import android.view.View;

final class SelectAllClickListener implements android.view.View.OnClickListener
{
	final RouteActivity activity;

	SelectAllClickListener(RouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.selectedIds.clear();
		if (activity.routeItems != null)
		{
			for (int i = 0; i < activity.routeItems.size(); i++)
			{
				activity.selectedIds.add(i);
			}
		}
		activity.adapter.notifyDataSetChanged();
	}
}
