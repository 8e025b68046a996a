/*
 * Row click handler. In edit mode it flips the row's delete toggle and adds or removes the row
 * position in selectedIds, leaving edit mode once nothing is selected. Otherwise it opens
 * TrackActivity with the route ID under the "route" extra.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

final class RouteItemClickListener implements android.view.View.OnClickListener
{
	final RouteAdapter adapter;
	private final int position;
	private final String routeId;

	RouteItemClickListener(RouteAdapter adapter, int position, String routeId)
	{
		this.adapter = adapter;
		this.position = position;
		this.routeId = routeId;
	}

	@Override
	public void onClick(View v)
	{
		if (adapter.activity.editMode)
		{
			// The clicked view is the row itself, whose tag is the holder set in
			// RouteAdapter.getView.
			RouteItemHolder holder = (RouteItemHolder) v.getTag();
			boolean operate = !holder.deleteToggle.isChecked();
			holder.deleteToggle.setChecked(operate);
			if (adapter.activity.selectedIds.contains(position))
			{
				adapter.activity.selectedIds.remove(position);
			} else
			{
				adapter.activity.selectedIds.add(position);
			}
			if(adapter.activity.selectedIds.size() == 0)
			// 如果一个都未选中则退出编辑模式
			{
				adapter.activity.setEditMode(false);
			}
		} else
		{
			Intent intent = new Intent(adapter.activity, TrackActivity.class);
			intent.putExtra("route", routeId);
			adapter.activity.startActivity(intent);
		}
	}
}
