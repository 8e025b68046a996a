/*
 * Receives region picks from the map and copies each one into the activity's selectedRegion and
 * the grid adapter.
 */
package com.solvezo.weizhangchaxun.activity;

final class RegionSelectAdapterListener implements OnRegionSelectedListener {
	final CityMapActivity activity;

	RegionSelectAdapterListener(CityMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRegionSelected(CityMapActivity$MapPieceManager$RegionId region) {
		activity.selectedRegion = region;
		activity.regionAdapter.setRegion(region);
	}
}
