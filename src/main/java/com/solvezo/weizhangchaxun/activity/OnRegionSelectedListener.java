/*
 * Callback that receives the RegionId of a selected map region.
 */
package com.solvezo.weizhangchaxun.activity;

interface OnRegionSelectedListener {
	void onRegionSelected(CityMapActivity$MapPieceManager$RegionId regionId);
}
