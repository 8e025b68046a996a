/*
 * Drives the clickable region map. It caches seven highlight images and wires eleven tap areas to
 * one click handler, since several areas belong to the same region. It also remembers which region
 * is selected. Each tap maps the tapped view's id to a region, repaints so that only that region's
 * image uses its pressed drawable, and then hands the region to the listener. The constructor
 * needs the activity's layout to be set already, because it looks up every view by id and paints
 * the starting region at once.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.tingwuye.R;
import com.umeng.analytics.MobclickAgent;

final class CityMapActivity$MapPieceManager implements View.OnClickListener {
	ImageView dongbeiImage;
	ImageView huabeiImage;
	ImageView huananImage;
	ImageView huadongImage;
	ImageView huazhongImage;
	ImageView xibeiImage;
	ImageView xinanImage;
	
	Activity activity = null;
	OnRegionSelectedListener listener = null;
	/**
	 * Replaced by the constructor's argument and then by every mapped tap. A tap on a view that is
	 * not mapped keeps the old value.
	 */
	CityMapActivity$MapPieceManager$RegionId selectedRegion = CityMapActivity$MapPieceManager$RegionId.HUABEI;

	public CityMapActivity$MapPieceManager(CityMapActivity$MapPieceManager$RegionId region, Activity activity, OnRegionSelectedListener listener) {
		selectedRegion = region;
		this.listener = listener;
		this.activity = activity;
		dongbeiImage = (ImageView) activity.findViewById(R.id.iv_dongbei);
		huabeiImage = (ImageView) activity.findViewById(R.id.iv_huabei);
		huananImage = (ImageView) activity.findViewById(R.id.iv_huanan);
		huadongImage = (ImageView) activity.findViewById(R.id.iv_huadong);
		huazhongImage = (ImageView) activity.findViewById(R.id.iv_huazhong);
		xibeiImage = (ImageView) activity.findViewById(R.id.iv_xibei);
		xinanImage = (ImageView) activity.findViewById(R.id.iv_xinan);
		
		// 多处按钮属于同一大区，因此同一大区的按钮都绑定事件监听
		activity.findViewById(R.id.map_region_dongbei).setOnClickListener(this);
		activity.findViewById(R.id.map_region_huabei1).setOnClickListener(this);
		activity.findViewById(R.id.map_region_huabei2).setOnClickListener(this);
		activity.findViewById(R.id.map_region_huadong).setOnClickListener(this);
		activity.findViewById(R.id.map_region_huanan).setOnClickListener(this);
		activity.findViewById(R.id.map_region_huazhong).setOnClickListener(this);
		activity.findViewById(R.id.map_region_xibei1).setOnClickListener(this);
		activity.findViewById(R.id.map_region_xibei2).setOnClickListener(this);
		activity.findViewById(R.id.map_region_xinan1).setOnClickListener(this);
		activity.findViewById(R.id.map_region_xinan2).setOnClickListener(this);
		activity.findViewById(R.id.map_region_xinan3).setOnClickListener(this);
		// Paints the starting region before any tap happens, which also logs the analytics event.
		showRegion(region);
	}

	/**
	 * Resets all seven images to their normal drawable first, so after the switch exactly one
	 * region shows its pressed drawable. A null region would throw at the switch.
	 */
	private void showRegion(CityMapActivity$MapPieceManager$RegionId region) {
		dongbeiImage.setImageResource(R.drawable.map_dongbei_normal);
		huabeiImage.setImageResource(R.drawable.map_huabei_normal);
		huananImage.setImageResource(R.drawable.map_huanan_normal);
		huadongImage.setImageResource(R.drawable.map_huadong_normal);
		huazhongImage.setImageResource(R.drawable.map_huazhong_normal);
		xibeiImage.setImageResource(R.drawable.map_xibei_normal);
		xinanImage.setImageResource(R.drawable.map_xinan_normal);
		switch(region){
			case DONGBEI:
				dongbeiImage.setImageResource(R.drawable.map_dongbei_pressed);
				break;
			case HUABEI:
				huabeiImage.setImageResource(R.drawable.map_huabei_pressed); 
				break;
			case HUANAN:
				huananImage.setImageResource(R.drawable.map_huanan_pressed);
				break;
			case HUADONG:
				huadongImage.setImageResource(R.drawable.map_huadong_pressed);
				break;
			case HUAZHONG:
				huazhongImage.setImageResource(R.drawable.map_huazhong_pressed);
				break;
			case XIBEI:
				xibeiImage.setImageResource(R.drawable.map_xibei_pressed);
				break;
			case XINAN:
				xinanImage.setImageResource(R.drawable.map_xinan_pressed);
				break;
		}


		// Logged on every repaint, including the one the constructor triggers, so it counts
		// initial displays as well as taps.
		MobclickAgent.onEvent(activity, "10");
	}

	@Override
	public final void onClick(View v) {
		// Several tap areas share one region; for example, xinan1, xinan2 and xinan3 all give
		// XINAN. An id that is not listed leaves selectedRegion as it was, so that region is
		// repainted and reported again.
		switch (v.getId()) {
		case R.id.map_region_xibei1:
		case R.id.map_region_xibei2:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.XIBEI;
			break;
		case R.id.map_region_xinan1:
		case R.id.map_region_xinan2:
		case R.id.map_region_xinan3:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.XINAN;
			break;
		case R.id.map_region_huabei1:
		case R.id.map_region_huabei2:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.HUABEI;
			break;
		case R.id.map_region_dongbei:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.DONGBEI;
			break;
		case R.id.map_region_huanan:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.HUANAN;
			break;
		case R.id.map_region_huazhong:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.HUAZHONG;
			break;
		case R.id.map_region_huadong:
			selectedRegion = CityMapActivity$MapPieceManager$RegionId.HUADONG;
			break;
		}
		showRegion(selectedRegion);
		// The repaint happens before the listener is notified, and the listener is told even when
		// the tapped region was already selected.
		if (listener != null) {
			listener.onRegionSelected(selectedRegion);
		}
	}
}
