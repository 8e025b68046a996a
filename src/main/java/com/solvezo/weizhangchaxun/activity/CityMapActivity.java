/*
 * Lets the user pick a city from a map. Tapping a region on the map hands that region to the
 * grid's adapter, and a list of sub-cities can slide in over a dark layer; a pick from that list
 * is returned to the caller as an activity result. Callers start the screen through one of two
 * static launchers, and the intent action they set decides the title and how a pick is handled
 * later. The map, grid, list and loading tasks report back through small listener classes that
 * read and write this activity's package-private fields, such as selectedRegion, selectedCity and
 * the adapters.
 */
package com.solvezo.weizhangchaxun.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ListView;

import com.selranex.activity.BaseActivity;
import com.solvezo.weizhangchaxun.AppConfig;
import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.task.async.CityDataLoadTask;
import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.City;
import com.solvezo.weizhangchaxun.view.TitleBarView;
import com.tingwuye.R;

import java.util.List;

public class CityMapActivity extends BaseActivity {
	private CityMapActivity$MapPieceManager mapPieceManager;
	private GridView cityGrid;
	private View darkLayer;
	/**
	 * Row i lists the provinces of the region whose value is i; for example, row 1 is HUABEI and
	 * row 6 is XINAN. Rows have 3 to 7 entries, so any loop must use each row's own length.
	 */
	static String[][] PROVINCE_NAMES = {
	      { "辽宁", "黑龙江", "吉林" },
	      { "北京", "天津", "河北", "山西", "内蒙古" },
	      { "广东", "广西", "海南" },
	      { "上海", "山东", "江苏", "浙江", "安徽", "福建", "江西" },
	      { "湖南", "湖北", "河南" },
	      { "宁夏", "陕西", "青海", "甘肃", "新疆" },
	      { "西藏", "云南", "贵州", "四川", "重庆" } };

	/**
	 * Same shape as PROVINCE_NAMES, so [row][column] refers to the same province in both arrays;
	 * for example, [0][1] is 黑龙江 and 黑.
	 */
	static String[][] PROVINCE_SHORT_NAMES = {
	      { "辽", "黑", "吉" },
	      { "京", "津", "冀", "晋", "蒙" },
	      { "粤", "桂", "琼" },
	      { "沪", "鲁", "苏", "浙", "皖", "闽", "赣" },
	      { "湘", "鄂", "豫" },
	      { "宁", "陕", "青", "甘", "新" },
	      { "藏", "滇", "黔", "川", "渝" },
	};

	/**
	 * 启动城市选择界面<br>
	 * {@link Activity#onActivityResult(int, int, android.content.Intent)}接口收到
	 * {@link Activity#RESULT_OK Activity.RESULT_OK}消息表示城市被选择<br>
	 * 城市对象在Intent对象中,key是"Extra_City"<br>
	 * value是{@link City}
	 * 
	 * @param activity
	 *           上层activity
	 */
	public static void startSelectCar(Activity activity) {
		Intent intent = new Intent(activity, CityMapActivity.class);
		intent.setAction("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionSelectCar");
		// Request code 2 lets the caller's onActivityResult tell this launch apart from
		// startAddQueryCity, which uses 3.
		activity.startActivityForResult(intent, 2);
	}

	/**
	 * 启动添加查询城市界面<br>
	 * {@link Activity#onActivityResult(int, int, android.content.Intent)}接口收到
	 * {@link Activity#RESULT_OK Activity.RESULT_OK}消息表示查询城市被选择<br>
	 * 查询城市选择对象在Intent对象中,key是"Extra_City"<br>
	 * value是{@link City}
	 * 
	 * @param activity
	 *           上层activity
	 * @param car
	 *           车辆信息
	 */
	public static void startAddQueryCity(Activity activity, CarInfo car) {
		Intent intent = new Intent(activity, CityMapActivity.class);
		// onCreate reads this extra back only when the action is the add-query-city one.
		intent.putExtra("car", car);
		intent.setAction("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity");
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * Hands the chosen city, and the city it is queried through (may be null), back to the caller.
	 */
	static void returnSelectedCity(CityMapActivity activity, City city, City queryCity) {
		Intent intent = new Intent();
		intent.putExtra("Extra_City", city);
		intent.putExtra("Extra_Query_City", queryCity);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

	LayoutInflater inflater;
	CityNameAdapter regionAdapter;
	CityListAdapter subCityAdapter;
	ListView subCityList;
	private TitleBarView titleBar;
	int pendingCount = 0;
	int updateCount = 0;
	ProgressDialog progressDialog = null;
	City selectedCity = null, lastCity = null;
	/**
	 * Created together with the activity on the main thread, so tasks posted to it run on the UI
	 * thread.
	 */
	Handler handler = new Handler();
	CityMapActivity$MapPieceManager$RegionId selectedRegion = CityMapActivity$MapPieceManager$RegionId.HUABEI;
	private ProgressDialog loadingDialog = null;
	CityDao cityDatabase = null;
	String action;
	CarInfo selectedCar = null;

	public final List<City> queryCities(String cityname) {
		// A null or empty name gives null instead of querying the database.
		return TextUtils.isEmpty(cityname) ? null : cityDatabase.findChildren(cityname);
	}

	protected final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * Unlike dismissLoading, this has no null or isShowing check, so progressDialog must already
	 * be set.
	 */
	void dismissProgress() {
		progressDialog.dismiss();
	}

	public final void showSubCities() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		subCityList.startAnimation(animation);
		subCityList.setVisibility(View.VISIBLE);
		darkLayer.setVisibility(View.VISIBLE);
	}

	/**
	 * Drops children whose support is 0 and steps i back after each removal, so the element that
	 * shifted into slot i is also checked. With supports 0, 0, 3, the first two are both removed
	 * at index 0 and one city remains. The list from findChildren is changed in place, so it must
	 * be modifiable. An empty name gives null.
	 */
	public final List<City> queryNonEmptyCities(String cityname) {
		if (!TextUtils.isEmpty(cityname)) {
			List<City> cities = cityDatabase.findChildren(cityname);
			for (int i = 0; i < cities.size(); i++) {
				if (Integer.valueOf(cities.get(i).getSupport()) == 0) {
					cities.remove(i);
					i--;
				}
			}
			return cities;
		}
		return null;
	}

	public final void hideSubCities() {
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		subCityList.startAnimation(animation);
		subCityList.setVisibility(View.GONE);
		darkLayer.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
		// Back first closes the slid-in city list and leaves the screen only when the list is
		// already hidden.
		if (subCityList.getVisibility() == View.VISIBLE) {
			hideSubCities();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_city_map);
		Intent intent = getIntent();
		action = intent.getAction();
		// The action decides whether a car is read here, which title is set, and how the delayed
		// selection task handles a pick.
		if (action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")) {
			selectedCar = (CarInfo) intent.getExtras().get("car");
		}
		cityDatabase = new CityDao(getApplicationContext());
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleBar = (TitleBarView) findViewById(R.id.title_bar);
		cityGrid = (GridView) findViewById(R.id.city_grid);
		darkLayer = findViewById(R.id.sub_cities_dark_layer);
		// The grid adapter, the map and the selectedRegion field all start at HUABEI, so they
		// agree before the first tap.
		regionAdapter = new CityNameAdapter(this, CityMapActivity$MapPieceManager$RegionId.HUABEI);
		cityGrid.setAdapter(regionAdapter);
		cityGrid.setOnItemClickListener(new CityItemClickListener(this));
		mapPieceManager = new CityMapActivity$MapPieceManager(CityMapActivity$MapPieceManager$RegionId.HUABEI, this, new RegionSelectAdapterListener(this));
		titleBar.setMode(TitleBarView.Mode.Left);
		titleBar.setLeftButton(getString(R.string.title_back), new CityMapCloseListener(this));
		if (action.equals("com.solvezo.weizhangchaxun.activity.CityMapActivity.ActionAddQueryCity")) {
			titleBar.setTitle(getString(R.string.title_city_region));
		} else {
			titleBar.setTitle(getString(R.string.title_car_from_region));
		}
		subCityList = (ListView) findViewById(R.id.list_sub_cities);
		subCityAdapter = new CityListAdapter(this, this);
		subCityList.setAdapter(subCityAdapter);
		subCityList.setOnItemClickListener(new CitySelectListener(this));
		darkLayer.setOnClickListener(new CityMapRefreshListener(this));
		new AppConfig();
		AppConfig.init();
		boolean updateCityData = false;
		// Fewer than 5 rows in the City table increments updateCount, which is only logged here.
		if (new CityDao(this).count2("City")<5) {
			updateCityData = true;
		}
		if (updateCityData)
			updateCount++;
		Log.i("TAG", "updateCityData " + updateCount);
		// A load task is always started here with the application context and reports to
		// CityMapDataCallback.
		new CityDataLoadTask(getApplicationContext(), new CityMapDataCallback(this)).execute();

		// 数据库没有城市数据时弹出对话框
		if (new CityDao(this).count2("City")<=0) {
			loadingDialog = ProgressDialog.show(this, null, getString(R.string.msg_loading_city));
			loadingDialog.setCancelable(true);
			new CityDataLoadTask(this, new CityMapLoadCallback(this)).execute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
