/*
 * Lets the user attach query cities to one car. onCreate reads the car from the launching intent
 * and shows its current city as the first list row. The header button opens the city picker. On
 * the picker's result (request code 3), the city is stored for the car through CityDao and added
 * to the list. The code then checks the car's engine and frame numbers against that city's needs
 * and, if they fall short, shows a dialog that offers to complete them. carInfo is static, so all
 * instances share it, and each onCreate replaces it.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.model.CityUIModel;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

public class AddCityActivity extends BaseActivity implements OnClickListener{
	private Button addCityButton = null;
	private City selectedCity = null;

	ListView cityListView = null;
	SimpleAdapter cityAdapter;
	/**
	 * Set from the intent in onCreate, then read by addCity, onActivityResult and onClick.
	 */
	static CarInfo carInfo = null;
	TextView titleView = null;
	/**
	 * Backing rows for cityAdapter. Each map holds ItemCity, a city name, and ItemBackground, a
	 * view id.
	 */
	ArrayList<HashMap<String, Object>> cityItems = new ArrayList<HashMap<String,Object>>();
	/**
	 * Puts the car and a city in the intent as extras. onCreate reads only the CarInfo extra.
	 */
	public static void start(Context context, CarInfo car, City city){
		Intent starter = new Intent(context, AddCityActivity.class);
		starter.putExtra("CarInfo", car);
		starter.putExtra("City", city);
		context.startActivity(starter);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_city);

		Intent intent = getIntent();
		Bundle b = intent.getExtras();
		// getExtras returns null for an intent without extras, so this screen must be started with
		// a CarInfo extra, as start does.
		carInfo = (CarInfo) b.get("CarInfo");

		titleView = (TextView)this.findViewById(R.id.header_title);
		titleView.setOnClickListener(this);

		addCityButton = (Button)this.findViewById(R.id.header_add_city_btn);
		addCityButton.setOnClickListener(this);

		cityListView = (ListView)this.findViewById(R.id.ListView_City);

    	// The car's current city becomes the first row, so the list holds one row before any city
    	// is added.
    	HashMap<String, Object> map = new HashMap<String, Object>();
    	map.put("ItemCity", carInfo.getCityName());
    	map.put("ItemBackground", R.id.city_delete_background);
    	cityItems.add(map);

		cityAdapter = new SimpleAdapter(this, cityItems,
                R.layout.item_add_city_detail,
                new String[] {"ItemCity", "ItemBackground"},
                new int[] {R.id.city_name, R.id.city_delete_background});

		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(new CityDeleteItemListener(this));
	}

	/**
	 * A null city does nothing. Otherwise the city is saved for the car's plate number and a row
	 * is appended. Setting the same adapter again makes the list rebuild its rows from cityItems.
	 */
	private void addCity(City city){
		if (city != null) {
        	CityDao cd = new CityDao(this);
        	cd.addCityOfCar(city.getName(), carInfo.getPlateNo());
        	HashMap<String, Object> map = new HashMap<String, Object>();
        	map.put("ItemCity", city.getName());
        	map.put("ItemBackground", R.id.city_delete_background);
        	cityItems.add(map);

    		cityListView.setAdapter(cityAdapter);
		}

	}

    /**
     * Builds 城市, then each name followed by 、, deletes the last 、 and appends the question. For
     * {A, B} the message is 城市A、B需要更多车的信息，是否补全. An empty set shows no dialog.
     */
    private void showCompleteInfoDialog(Set<String> cities){
    	if (cities.size() > 0) {

		    	StringBuilder sb = new StringBuilder();
		    	sb.append("城市");
				for(String c : cities){
	    			sb.append(c);
	    			sb.append("、");
	    		}

	    		sb.delete(sb.length() - 1, sb.length());
	    		sb.append("需要更多车的信息，是否补全");

		    	AlertDialog dlg = new AlertDialog.Builder(this)
		        .setTitle("提示")
		        .setMessage(sb.toString())
		        .setPositiveButton("补全", new CityIncompleteDialogListener(this))
		        .setNegativeButton("取消", null).create();
	    	dlg.show();
    	}
    }

    /**
     * Request code 3 brings the picked city in Extra_City and remembers it in selectedCity.
     * Request code 1 with RESULT_OK adds that remembered city again.
     */
    @Override
    protected void onActivityResult(int index, int result, Intent it) {
    	super.onActivityResult(index, result, it);
    	if (index == 3 && it != null) {
    		Bundle extras = it.getExtras();
    		City city = (City)extras.get("Extra_City");
    		selectedCity = city;
			this.addCity(city);
			CityUIModel cuim = new CityUIModel(city, null);
			boolean carInfoIncomplete = false;
		    boolean plateClass = false;
		    boolean engineClass = false;
		    // Minimum lengths used when the city reports a negative length: 4 for the engine
		    // number and 17 for the frame number. With getEngineNoLength() returning -1, a
		    // 3-character engine number counts as too short.
		    final int PLATE_LENGTH = 4;
		    final int ENGINE_LENGTH = 17;
    		switch (cuim.getCarParamType()) {
	        // NONE is checked only when the city has a code. A required number that is missing or
	        // shorter than its minimum raises its flag, and either flag marks the car incomplete.
	        case NONE:
	        	if(!TextUtils.isEmpty(cuim.getCityCode())){
			        if(cuim.needsEngineNo() && (carInfo.getEngineNo() == null || carInfo.getEngineNo().length() < (cuim.getEngineNoLength() >= 0 ? cuim.getEngineNoLength() : PLATE_LENGTH)))
			        	plateClass = true;
			        if(cuim.needsFrameNo() && (carInfo.getFrameNo() == null || carInfo.getFrameNo().length() < (cuim.getFrameNoLength() >= 0 ? cuim.getFrameNoLength() : ENGINE_LENGTH)))
			        	engineClass = true;

			        carInfoIncomplete = plateClass || engineClass;
	        	}
	        	break;
	        // EITHER: here the flags mean the number is long enough. The car is complete if at
	        // least one of the two reaches its minimum.
	        case EITHER:
			    plateClass = carInfo.getEngineNo() != null && carInfo.getEngineNo().length() >= (cuim.getEngineNoLength() >= 0 ? cuim.getEngineNoLength() : PLATE_LENGTH);
			    engineClass = carInfo.getFrameNo() != null && carInfo.getFrameNo().length() >= (cuim.getFrameNoLength() >= 0 ? cuim.getFrameNoLength() : ENGINE_LENGTH);
			    carInfoIncomplete = !(plateClass || engineClass);
		        break;
	        // BOTH: the car is incomplete unless both numbers reach their minimums. For example, a
	        // 6-character engine number against a minimum of 6 passes, but a 10-character frame
	        // number against the default 17 fails, so the dialog appears.
	        case BOTH:
			    plateClass = carInfo.getEngineNo() != null && carInfo.getEngineNo().length() >= (cuim.getEngineNoLength() >= 0 ? cuim.getEngineNoLength() : PLATE_LENGTH);
			    engineClass = carInfo.getFrameNo() != null && carInfo.getFrameNo().length() >= (cuim.getFrameNoLength() >= 0 ? cuim.getFrameNoLength() : ENGINE_LENGTH);
			    carInfoIncomplete = !plateClass || !engineClass;
		        break;
    		}
			if (carInfoIncomplete) {
				// The LinkedHashSet keeps insertion order for the dialog text. Here it holds only
				// the picked city.
				Set<String> cities = new LinkedHashSet<String>();
				cities.add(city.getName());
				this.showCompleteInfoDialog(cities);
			}
    	}else if(index == 1 && result == Activity.RESULT_OK){
			this.addCity(selectedCity);
    	}
    }

	@Override
	public void onClick(View v) {
		// The header title finishes with RESULT_OK and a null data intent, so the caller receives
		// no CarInfo.
		if (v.getId() == R.id.header_add_city_btn) {
			CityMapActivity.startAddQueryCity(this, carInfo);
		}else if (v.getId() == R.id.header_title){
			CarInfo result = new CarInfo();
			result.setId(carInfo.getId());
			result.setEngineNo(carInfo.getEngineNo());
			result.setEngineNo(carInfo.getEngineNo());
			if (selectedCity != null) result.setCityName(selectedCity.getName());
			this.setResult(Activity.RESULT_OK, null);
			this.finish();
		}

	}
}
