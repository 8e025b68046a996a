/*
 * Shows a car's violations for the car's city. onCreate takes the car from the launch intent,
 * resolves its city name through the city database, and starts a violation query whose results go
 * to ViolationQueryHandler. showViolations turns the violations and violationCount fields into
 * list rows and fills in the header, so both fields must be set before it runs. The header's
 * query-city button opens AddCityActivity for the same car and city.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.task.async.ViolationQueryTask;
import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.model.Violation;
import com.solvezo.weizhangchaxun.view.TitleBarView;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 违章详情
 */
public class ViolationDetailActivity extends BaseActivity implements View.OnClickListener {
	ArrayList<Violation> violations;
	public TextView titleText;
	private TitleBarView titleBar = null;
	private CarInfo carInfo = null;
	private City city = null;
	private List<Violation> violationList = null;
	private Bitmap background = null;
	boolean flag = true;
	int violationCount = -1;


	private Button queryCityButton = null;


	/**
	 * Returns the parent city's name only when the city exists, has support 0 and a non-empty
	 * parent name, and that parent exists with non-zero support. Every other case returns the
	 * input unchanged. For example, a district with support 0 under a city with support 2 resolves
	 * to the city's name.
	 */
	private String resolveCityName(String cityname) {
		CityDao citydb = new CityDao(this);
		City city = citydb.findByName(cityname);
		if (city == null)
			return cityname;
		if (Integer.valueOf(city.getSupport()) != 0 || null == city.getParentName() || city.getParentName().length()==0)
			return cityname;
		else {
			City fathercity = citydb.findByName(city.getParentName());
			if (fathercity == null || Integer.valueOf(fathercity.getSupport()) == 0)
				return cityname;
			else
				return city.getParentName();
		}

	}

	public static void start(Context context, CarInfo car, City city) {
		Intent intent = new Intent(context, ViolationDetailActivity.class);
		intent.putExtra("CarInfo", car);
		intent.putExtra("City", city);
		context.startActivity(intent);
	}

	void showViolations() {
		// The loop runs to violationCount, not violations.size(), so violations must hold at least
		// that many entries. With the initial value of -1, nothing is shown.
		if (violationCount > 0) {
			ListView list = (ListView) findViewById(R.id.ListView01);
			ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();
			for (int index = 0; index < violationCount; index++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("ItemTime", violations.get(index).getDate());
				map.put("ItemMoney", violations.get(index).getMoney());
				map.put("ItemType", violations.get(index).getReason());
				map.put("ItemLocation", violations.get(index).getLocation());
				map.put("ItemCity", violations.get(index).getCity());
				map.put("ItemPoint", violations.get(index).getPoint());
				listItem.add(map);
			}
			// Keys and view ids pair up by position (for example, ItemPoint goes to point_point),
			// so the two arrays must be reordered together.
			list.setAdapter(new SimpleAdapter(this, listItem, R.layout.item_violation_detail,
					new String[] {"ItemTime", "ItemMoney", "ItemPoint", "ItemType", "ItemLocation", "ItemCity"},
					new int[] { R.id.time, R.id.money_money, R.id.point_point, R.id.type, R.id.location, R.id.city }));
			// The header shows the license number of the first violation.
			titleText.setText(violations.get(0).getLicenseNo());
		}
	}

	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent
	 data) {
	 }




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.item_violation_detail_modify);
		// Assumes the launch intent carries a CarInfo extra, as start puts there; an intent
		// without extras makes this line throw.
		carInfo = (CarInfo) getIntent().getExtras().get("CarInfo");
		String cname = carInfo.getCityName();

		String cityname = resolveCityName(cname);

		titleText = ((TextView) this.findViewById(R.id.header_title));
		queryCityButton = ((Button) this.findViewById(R.id.header_query_city));
		queryCityButton.setOnClickListener(this);
		// resolveCityName returns its input when a lookup fails, so this check only filters out a
		// null name from the car.
		if (cityname != null) {
			CityDao citydb = new CityDao(this);
			city = citydb.findByName(cityname);
			if (null == city) {
				Toast.makeText(this, "数据不完整", Toast.LENGTH_SHORT).show();
			} else {
				city.setName(resolveCityName(cityname));
				// The query runs with the car and the resolved city, and its results go to
				// ViolationQueryHandler.
				new ViolationQueryTask(this, new ViolationQueryHandler(this), carInfo, city).execute();
			}
		}


		if (this.violationCount > 0) {
			ListView list;
			list = (ListView) findViewById(R.id.ListView01);

			ArrayList<Map<String, Object>> listItem = new ArrayList<Map<String, Object>>();

			HashMap<String, Object> map = null;

			map = new HashMap<String, Object>();
            map.put("ItemTime", 1);
            map.put("ItemMoney", 2);
            map.put("ItemType", 3);
            map.put("ItemLocation", 4);
            listItem.add(map);
            
			SimpleAdapter listItemAdapter = new SimpleAdapter(this, listItem, R.layout.item_violation_detail,

                   new String[] {"ItemTime", "ItemMoney", "ItemPoint", "ItemType", "ItemLocation"},

                   new int[] { R.id.time, R.id.money_money, R.id.point_point, R.id.type, R.id.location }

             );
			
			list.setAdapter(listItemAdapter);

		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Opens AddCityActivity with this car and the city found in onCreate, which is still null
		// if that lookup failed.
		if (id == R.id.header_query_city) {
			AddCityActivity.start(ViolationDetailActivity.this, carInfo, city);
		}
	}
}
