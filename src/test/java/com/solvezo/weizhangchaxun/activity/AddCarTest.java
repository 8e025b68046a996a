package com.solvezo.weizhangchaxun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.selranex.Screens;
import com.solvezo.weizhangchaxun.db.CarInfoDao;
import com.solvezo.weizhangchaxun.db.CityDao;
import com.solvezo.weizhangchaxun.model.CarInfo;
import com.solvezo.weizhangchaxun.model.Violation;
import com.tingwuye.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/**
 * The violation query module, started by its AddCar action as Android resolves it through the
 * manifest; cities, car models and violations come from the replacement server's violation.json.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddCarTest {
	private Application app;

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@Before
	public void setUp() {
		ReplacementServer.resetState();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void savedCarListsItsViolationsAndAnAddedQueryCityAddsItsOwn() throws Exception {
		AddCarActivity add = startAddCar();
		pickCity(add, 0, -1); // 华北: 北京 (whole engine number)
		pickModel(add);
		type(add, R.id.edit_car_plate, "B12345");
		type(add, R.id.edit_car_engine, "AB12345");
		add.findViewById(R.id.btn_save_car_info).performClick();

		List<?> cars = cars("京B12345");
		assertEquals(1, cars.size());
		CarInfo car = (CarInfo) cars.get(0);
		assertEquals("北京", car.getCityName());
		assertEquals("101002", car.getModelCode());
		Intent detail = shadowOf(add).getNextStartedActivity();
		assertEquals(ViolationDetailActivity.class.getName(), detail.getComponent().getClassName());
		ViolationDetailActivity vd = Robolectric.buildActivity(ViolationDetailActivity.class, detail).setup().get();
		assertTrue(Screens.waitFor(() -> vd.violationCount == 2, 10000));
		assertEquals("[闯红灯, 违反禁令标志]", reasons(vd));
		assertEquals(2, ((ListView) vd.findViewById(R.id.ListView01)).getAdapter().getCount());
		Screens.snapshot(vd, "violation-1-list");

		// Query cities: 华南, 广东, its city 广州 (either number, last 6)
		vd.findViewById(R.id.header_query_city).performClick();
		Intent cities = shadowOf(vd).getNextStartedActivity();
		AddCityActivity ac = Robolectric.buildActivity(AddCityActivity.class, cities).setup().get();
		ac.findViewById(R.id.header_add_city_btn).performClick();
		Intent mapIntent = shadowOf(ac).getNextStartedActivity();
		CityMapActivity map = Robolectric.buildActivity(CityMapActivity.class, mapIntent).setup().get();
		map.findViewById(R.id.map_region_huanan).performClick();
		((GridView) map.findViewById(R.id.city_grid)).performItemClick(null, 0, 0);
		((ListView) map.findViewById(R.id.list_sub_cities)).performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		assertTrue(map.isFinishing());
		shadowOf(ac).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		assertEquals(2, ((ListView) ac.findViewById(R.id.ListView_City)).getAdapter().getCount());
		assertEquals("广州", new CityDao(app).findCitiesByLicense("京B12345").get(0).getName());

		// The violations opened again: 广州's own added
		ViolationDetailActivity again = Robolectric.buildActivity(ViolationDetailActivity.class, detail).setup().get();
		assertTrue(Screens.waitFor(() -> again.violationCount == 3, 10000));
		assertEquals("[闯红灯, 违反禁令标志, 违章停车]", reasons(again));
		Screens.snapshot(again, "violation-2-query-city");
	}

	@Test
	public void plateBreakingTheCityRuleIsRefusedAndServerRefusalsAreShown() throws Exception {
		AddCarActivity add = startAddCar();
		pickCity(add, 0, 1); // 华南: 广东, its city 深圳 (粤B; engine last 6 and whole VIN)
		assertEquals("粤", ((TextView) add.findViewById(R.id.txt_car_area)).getText().toString());
		assertEquals("B", ((EditText) add.findViewById(R.id.edit_car_plate)).getText().toString());
		assertEquals("*" + add.getString(R.string.label_engine_no), ((TextView) add.findViewById(R.id.label_engine_no)).getText().toString());
		pickModel(add);
		Screens.snapshot(add, "violation-0-add-car");

		type(add, R.id.edit_car_plate, "B1234");
		add.findViewById(R.id.btn_save_car_info).performClick();
		assertEquals("车牌号不合法", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_car_plate, "B66666");
		type(add, R.id.edit_car_engine, "86655");
		add.findViewById(R.id.btn_save_car_info).performClick();
		assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
		assertEquals(0, cars("粤B66666").size());
		assertNull(shadowOf(add).getNextStartedActivity());

		// Without its VIN the car is refused; with a VIN not its own, the server asks for the whole VIN
		type(add, R.id.edit_car_engine, "886655");
		add.findViewById(R.id.btn_save_car_info).performClick();
		assertEquals("请填写必填项", ShadowToast.getTextOfLatestToast());
		type(add, R.id.edit_car_frame, "LSVAB2BL3DN000078");
		add.findViewById(R.id.btn_save_car_info).performClick();
		assertEquals(1, cars("粤B66666").size());
		Intent detail = shadowOf(add).getNextStartedActivity();
		ViolationDetailActivity vd = Robolectric.buildActivity(ViolationDetailActivity.class, detail).setup().get();
		assertTrue(Screens.waitFor(() -> "发动机号或车辆识别代号与车牌不符".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(-1, vd.violationCount);

		// The traffic office's site failing (2041) has a message of its own
		ReplacementServer.fail("query", 1);
		Robolectric.buildActivity(ViolationDetailActivity.class, detail).setup();
		assertTrue(Screens.waitFor(() -> "交管局网站出现异常".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(2, new JSONArray(ReplacementServer.requests("query")).length());
	}

	@Test
	public void queryCityAskingForMoreNumbersCompletesTheCar() throws Exception {
		AddCarActivity add = startAddCar();
		pickCity(add, 0, -1); // 北京
		pickModel(add);
		type(add, R.id.edit_car_plate, "C55555");
		type(add, R.id.edit_car_engine, "X12345");
		add.findViewById(R.id.btn_save_car_info).performClick();
		ViolationDetailActivity vd = Robolectric.buildActivity(ViolationDetailActivity.class,
				shadowOf(add).getNextStartedActivity()).setup().get();
		assertTrue(Screens.waitFor(() -> vd.violationCount == 0, 10000));
		assertEquals("没有违章记录", ShadowToast.getTextOfLatestToast());

		// 深圳 needs the whole VIN this car lacks: the screen offers to complete it
		vd.findViewById(R.id.header_query_city).performClick();
		AddCityActivity ac = Robolectric.buildActivity(AddCityActivity.class, shadowOf(vd).getNextStartedActivity()).setup().get();
		ac.findViewById(R.id.header_add_city_btn).performClick();
		Intent mapIntent = shadowOf(ac).getNextStartedActivity();
		CityMapActivity map = Robolectric.buildActivity(CityMapActivity.class, mapIntent).setup().get();
		map.findViewById(R.id.map_region_huanan).performClick();
		((GridView) map.findViewById(R.id.city_grid)).performItemClick(null, 0, 0);
		((ListView) map.findViewById(R.id.list_sub_cities)).performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		shadowOf(ac).receiveResult(mapIntent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("城市深圳需要更多车的信息，是否补全", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent complete = shadowOf(ac).getNextStartedActivity();
		assertEquals("com.solvezo.weizhangchaxun.activity.AddCarActivity.CompleteCar", complete.getAction());

		AddCarActivity edit = Robolectric.buildActivity(AddCarActivity.class, complete).setup().get();
		assertEquals("*请输入完整车辆识别代号", ((TextView) edit.findViewById(R.id.notice_complete_vin_no)).getText().toString());
		Screens.snapshot(edit, "violation-3-complete-car");
		type(edit, R.id.edit_car_frame, "LSVAB2BL3DN000123");
		edit.findViewById(R.id.modify_car).performClick();
		assertEquals("LSVAB2BL3DN000123", ((CarInfo) cars("京C55555").get(0)).getVinNo());
		assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

		// Opened again, the completed car's violations are queried with its new numbers
		Intent again = new Intent(app, ViolationDetailActivity.class).putExtra("CarInfo", (CarInfo) cars("京C55555").get(0));
		ViolationDetailActivity vd2 = Robolectric.buildActivity(ViolationDetailActivity.class, again).setup().get();
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("query").contains("LSVAB2BL3DN000123"), 10000));
		assertTrue(Screens.waitFor(() -> vd2.violationCount == 0, 10000));
		assertEquals("没有违章记录", ShadowToast.getTextOfLatestToast());
	}

	/** An Intent with only the AddCar action, resolved through the manifest as Android does. */
	private AddCarActivity startAddCar() {
		Intent intent = new Intent("com.solvezo.weizhangchaxun.activity.AddCarActivity.AddCar");
		ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
		assertNotNull(info);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		assertEquals(AddCarActivity.class.getName(), info.activityInfo.name);
		return Robolectric.buildActivity(AddCarActivity.class, intent).setup().get();
	}

	/** Opens the region map from the plate's area field; picks a province (of 华北, or 华南 for a city). */
	private void pickCity(AddCarActivity add, int province, int city) {
		add.findViewById(R.id.txt_car_area).performClick();
		Intent intent = shadowOf(add).getNextStartedActivity();
		CityMapActivity map = Robolectric.buildActivity(CityMapActivity.class, intent).setup().get();
		assertTrue(Screens.waitFor(() -> map.pendingCount > 0, 10000));
		if (city >= 0)
			map.findViewById(R.id.map_region_huanan).performClick();
		((GridView) map.findViewById(R.id.city_grid)).performItemClick(null, province, province);
		if (city >= 0) {
			((ListView) map.findViewById(R.id.list_sub_cities)).performItemClick(null, city, city);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		}
		assertTrue(map.isFinishing());
		shadowOf(add).receiveResult(intent, Activity.RESULT_OK, shadowOf(map).getResultIntent());
	}

	/** Picks 奥迪 A6L from the brands the list loads when it opens. */
	private void pickModel(AddCarActivity add) {
		add.findViewById(R.id.container_car_brand).performClick();
		Intent intent = shadowOf(add).getNextStartedActivity();
		CarBrandListActivity list = Robolectric.buildActivity(CarBrandListActivity.class, intent).setup().get();
		assertTrue(Screens.waitFor(() -> list.pendingCount > 0, 10000));
		((ListView) list.findViewById(R.id.brand_list)).performItemClick(null, 0, 0);
		((ListviewLayout) list.findViewById(R.id.models_view)).getListView().performItemClick(null, 1, 1);
		assertTrue(list.isFinishing());
		shadowOf(add).receiveResult(intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		assertEquals("奥迪\nA6L", ((TextView) add.findViewById(R.id.txt_car_brand)).getText().toString());
	}

	/** The saved cars of a plate (the module's database outlives one test: its helper is a singleton). */
	private List<?> cars(String plate) {
		List<?> cars = new CarInfoDao(app).query2("SELECT * FROM CarInfo WHERE LicenseNo=" + DatabaseUtils.sqlEscapeString(plate));
		return cars == null ? new ArrayList<Object>() : cars;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String reasons(ViolationDetailActivity vd) {
		List<String> list = new ArrayList<String>();
		for (Violation v : vd.violations)
			list.add(v.getReason());
		return list.toString();
	}
}
