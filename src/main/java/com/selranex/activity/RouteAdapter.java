/*
 * List adapter over RouteActivity.routeItems. Each row shows a route's day, month, area, time and
 * distance, plus either a delete toggle or a go icon depending on the activity's editMode. The
 * toggle's checked state mirrors whether the row position is in selectedIds. Rows are recycled
 * through a RouteItemHolder stored as the view tag, and every bind attaches fresh click and
 * long-click listeners carrying the row position. Callers must call notifyDataSetChanged after
 * changing routeItems, editMode or selectedIds.
 */
package com.selranex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.route.RouteItem;
import com.selranex.ui.OnOffView;
import com.selranex.util.StringUtils;
import com.selranex.util.TimeUtils;
import com.tingwuye.R;

public final class RouteAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	final RouteActivity activity;

	public RouteAdapter(RouteActivity activity, Context context) {
		this.activity = activity;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return activity.routeItems != null ? activity.routeItems.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (activity.routeItems == null || activity.routeItems.size() <= position) ? null
				: activity.routeItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row ID is the route's date, or 0 when the list is null or the position is past its
		// end.
		return (activity.routeItems == null || activity.routeItems.size() <= position) ? 0 : ((RouteItem) activity.routeItems
				.get(position)).date;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RouteItemHolder holder;
		// Children are looked up only when a row is first inflated; a recycled row reuses the
		// holder from its tag.
		if (convertView == null) {
			holder = new RouteItemHolder();
			convertView = inflater.inflate(R.layout.item_route, null);
			holder.dayText = (TextView) convertView.findViewById(R.id.item_track_day);
			holder.monthText = (TextView) convertView.findViewById(R.id.item_track_month);
			holder.areaText = (TextView) convertView.findViewById(R.id.item_track_area);
			holder.timeText = (TextView) convertView.findViewById(R.id.item_track_time);
			holder.distanceText = (TextView) convertView.findViewById(R.id.item_track_distance);
			holder.goIcon = (ImageView) convertView.findViewById(R.id.item_track_go);
			holder.deleteToggle = (OnOffView) convertView.findViewById(R.id.item_track_delete);
			holder.deleteToggle.initStyle();
			holder.deleteToggle.initState();
			convertView.setTag(holder);
		} else {
			holder = (RouteItemHolder) convertView.getTag();
		}
		RouteItem routeItem = (RouteItem) getItem(position);
		final String routeId = routeItem.routeID;
		String day = TimeUtils.formatDay(routeItem.date);
		String month = TimeUtils.formatMonthYear(routeItem.date);
		String where = routeItem.where;
		String time = StringUtils.formatTimeAgo((long) routeItem.time);
		String distance = StringUtils.formatDistance(routeItem.distance);
		holder.dayText.setText(day);
		holder.monthText.setText(month);
		holder.areaText.setText(where);
		holder.timeText.setText(time);
		holder.distanceText.setText(distance);
		if (activity.editMode) {
			holder.deleteToggle.setVisibility(View.VISIBLE);
			holder.goIcon.setVisibility(View.GONE);
		} else {
			holder.deleteToggle.setVisibility(View.GONE);
			holder.goIcon.setVisibility(View.VISIBLE);
		}
		// selectedIds holds positions, not route IDs, so a selection is tied to the current order
		// of routeItems.
		if (activity.selectedIds.contains(position)) {
			holder.deleteToggle.setChecked(true);
		} else {
			holder.deleteToggle.setChecked(false);
		}
		convertView.setOnClickListener(new RouteItemClickListener(this, position, routeId));
		convertView.setLongClickable(true);
		convertView.setOnLongClickListener(new RouteItemLongClickListener(this, position));
		// The toggle is disabled; its checked state changes only from code, here and in
		// RouteItemClickListener.
		holder.deleteToggle.setEnabled(false);
		holder.deleteToggle.setStateListener(new SwitchChangeListener(this));
		return convertView;
	}
}
