/*
 * Grid adapter for the city map screen that lists the names and short codes of one map region. The
 * names and codes are read from CityMapActivity's PROVINCE_NAMES and PROVINCE_SHORT_NAMES at the
 * region's value. It always reports nine cells, draws each cell's borders from its position and
 * shows a check on the selected cell. setRegion reloads both lists and clears the selection only
 * when the region changes.
 */
package com.solvezo.weizhangchaxun.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.model.City;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.Collections;

final class CityNameAdapter extends BaseAdapter {
	final CityMapActivity activity;
	private ArrayList<String> cityCodes;
	private CityDao cityDatabase;
	private ArrayList<String> cityNames;
	private int selectedPosition;
	private CityMapActivity$MapPieceManager$RegionId region;

	public CityNameAdapter(CityMapActivity citymapactivity, CityMapActivity$MapPieceManager$RegionId regionid) {
		activity = citymapactivity;
		selectedPosition = -1;
		region = CityMapActivity$MapPieceManager$RegionId.HUABEI;
		cityDatabase = new CityDao(citymapactivity);
		cityNames = new ArrayList<String>();
		cityCodes = new ArrayList<String>();
		region = regionid;
		loadCities(regionid);
	}

	private void loadCities(CityMapActivity$MapPieceManager$RegionId regionid) {
		cityNames.clear();
		cityCodes.clear();
		Collections.addAll(cityNames, CityMapActivity.PROVINCE_NAMES[regionid
				.value]);
		Collections.addAll(cityCodes, CityMapActivity.PROVINCE_SHORT_NAMES[regionid
				.value]);
		if (activity.action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")) {
			// Drop the cities that cannot be added as query cities
			for (int i = 0; i < cityNames.size(); i++) {
				String s = (String) cityNames.get(i);
				City city = cityDatabase.findByName(s);
				// An entry is dropped only when its query flag parses to 0 and isQueryable is
				// false. Every name needs a stored City with a numeric flag, or this line throws.
				if (Integer.parseInt(city.getQueryFlag()) == 0 && !city.isQueryable()) {
					cityNames.remove(i);
					cityCodes.remove(i);
					// Stepping i back makes the loop check the entry that shifted into the freed
					// slot; for example, removing index 2 moves the old index 3 down to 2.
					i--;
				}
			}

		}
	}

	public final ArrayList<String> getCityNames() {
		return cityNames;
	}

	public final void setSelectedPosition(int i) {
		if (i < cityNames.size()) {
			selectedPosition = i;
			notifyDataSetChanged();
		}
	}

	public final void setRegion(CityMapActivity$MapPieceManager$RegionId regionid) {
		if (region != regionid) {
			region = regionid;
			loadCities(regionid);
			selectedPosition = -1;
			notifyDataSetChanged();
		}
	}

	@Override
	public final int getCount() {
		// There are always nine cells. Cells past the loaded names stay blank but keep their
		// borders, and getItem returns null for them.
		return 9;
	}

	@Override
	public final Object getItem(int i) {
		return i >= cityNames.size() ? null : (String) cityNames.get(i);
	}

	@Override
	public final long getItemId(int i) {
		return i;
	}

	@Override
	public final View getView(int i, View view, ViewGroup viewgroup) {
		View view1 = activity.inflater.inflate(R.layout.view_city_name_item,
				null);
		TextView textview = (TextView) view1.findViewById(R.id.city_name);
		ImageView imageview = (ImageView) view1.findViewById(R.id.check);
		View view2 = view1.findViewById(R.id.right_border);
		View view3 = view1.findViewById(R.id.bottom_border);
		// Cells 2, 5 and 8 lose the right border, and cells 6, 7 and 8 lose the bottom one, which
		// are the outer edges of a three-column grid. INVISIBLE (4) keeps the space those borders
		// take up.
		switch (i) {
		case 0:
		case 1:
		case 3:
		case 4:
			view2.setVisibility(0);
			view3.setVisibility(0);
			break;
		case 2:
		case 5:
			view2.setVisibility(4);
			view3.setVisibility(0);
			break;
		case 6:
		case 7:
			view2.setVisibility(0);
			view3.setVisibility(4);
			break;
		default:
			view2.setVisibility(4);
			view3.setVisibility(4);
			break;
		}
		if (i < cityNames.size()) {
			textview.setText((new StringBuilder(
					String.valueOf((String) cityCodes.get(i)))).append("-")
					.append((String) cityNames.get(i)).toString());
		}
		if (selectedPosition >= 0 && selectedPosition == i
				&& selectedPosition < cityNames.size()) {
			imageview.setVisibility(0);
		} else {
			imageview.setVisibility(4);
		}
		return view1;
	}
}
