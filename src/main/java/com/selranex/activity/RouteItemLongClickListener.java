/*
 * Long-click handler that enters edit mode with the pressed row selected, but only when edit mode
 * is off and external storage is mounted; without storage it shows a toast and does not consume
 * the click.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.Toast;

import com.selranex.settings.DeviceUtils;

final class RouteItemLongClickListener implements android.view.View.OnLongClickListener
{
	final RouteAdapter adapter;
	private final int position;

	RouteItemLongClickListener(RouteAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v)
	{
		if (!adapter.activity.editMode)
		{
			if (!DeviceUtils.isSdCardMounted())
			{
				Toast.makeText(adapter.activity, "没有外存储设备，暂时不支持删除操作!", Toast.LENGTH_SHORT).show();
			} else
			{
				adapter.activity.selectedIds.add(position);
				adapter.activity.setEditMode(true);
				return true;
			}
		}
		// Otherwise returns false, so the long click is not reported as consumed.
		return false;
	}
}
