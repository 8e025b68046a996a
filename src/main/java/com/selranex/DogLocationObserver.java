package com.selranex;

import com.selranex.location.LocationObserver;
import com.selranex.location.MyLocation;
import com.selranex.util.ChannelUtil;
import com.valrorel.fragment.DogFragment;

import java.util.ArrayList;

/**
 * DogService 的定位观察者: 每个新位置先请求/载入周边网格, 再匹配播报(演示时播报演示电子眼).
 */
final class DogLocationObserver implements LocationObserver {
	final DogService service;
	// the grids around the position where they were last loaded
	private ArrayList<Integer> loadedGridIds = null;

	DogLocationObserver(DogService service) {
		this.service = service;
	}

	@Override
	public final void onLocationUpdate(MyLocation location) {
		double longitude = location.getLongitude();
		double latitude = location.getLatitude();
		ArrayList<Integer> gridIds = DogApp.mapSheet.getAroundGridIDsByPt(ChannelUtil.dataPath, longitude, latitude, 3);
		// Past the loaded grids, the surrounding ones are loaded again.
		if (!gridIds.equals(loadedGridIds)) {
			DogService.clearGridLoaded();
			loadedGridIds = gridIds;
		}
		// A new grid request is allowed again once fresh grid data has to be loaded.
		if (!DogService.gridDataLoaded) {
			DogService.clearGridRequest(service);
		}
		DogService.requestAroundGrids(service, longitude, latitude);
		DogService.checkGridData(service, gridIds);
		DogService.loadGridData(service, longitude, latitude);
		if (DogFragment.simulating && DogService.nearGridArea) {
			DogService.playDemoAlert(service);
		} else {
			DogService.handleLocation(service, location);
		}
	}

	@Override
	public final void onProviderStateChanged(boolean enabled) {
	}

	@Override
	public final void onSatelliteUpdate(boolean isInFix, int found, int used) {
	}
}
