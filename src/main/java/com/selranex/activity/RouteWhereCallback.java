/*
 * Address callback for one route row: it writes the resolved place into the RouteItem and
 * refreshes the list.
 */
package com.selranex.activity;

import com.selranex.DogApp;
import com.selranex.route.RouteItem;
import com.selranex.task.AddressCallback;

final class RouteWhereCallback implements AddressCallback {
	private final RouteItem routeItem;
	private final String routeId;
	final RouteActivity activity;

	RouteWhereCallback(RouteActivity activity, RouteItem item, String routeId) {
		this.activity = activity;
		this.routeItem = item;
		this.routeId = routeId;
	}

	@Override
	public void onAddressResolved(String where) {
		routeItem.where = where;
		activity.adapter.notifyDataSetChanged();
		// The row shows any value, including null or "未知", but only a real place is written to the
		// route store.
		if (where != null && !where.equals("未知")) {
			DogApp.routeStore.updateArea(routeId, where);
		}
	}
}
