// Stand-in for the AMap SDK's map fragment, written for this project from its caller
// (DogAddedActivity): a support fragment whose view is the stand-in map view of its AMap.
package com.amap.api.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
	private final AMap map = new AMap();

	public AMap getMap() {
		return map;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return MapCanvasView.create(inflater.getContext(), map);
	}

	@Override
	public void onDestroyView() {
		map.view = null;
		super.onDestroyView();
	}
}
