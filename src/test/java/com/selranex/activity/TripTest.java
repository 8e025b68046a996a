package com.selranex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.AppPaths;
import com.selranex.DogApp;
import com.selranex.Screens;
import com.selranex.util.StringUtils;
import com.tingwuye.R;
import com.valrorel.FlowActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import replacement.ReplacementServer;

/**
 * Trips: a drive fed to the GPS provider (the points of the simulation track, one a second) is
 * recorded by GpsLocationListener; My trips (SetActivity -> RouteActivity) lists it, TrackActivity
 * draws and shares it, delete and sync work on it; the GPS trace goes to the server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TripTest {
	static final long START = 1767225600000L; // 2026-01-01 00:00 UTC
	/** Seconds from the end of the track to the last point: over the 10 minutes that end a trip and over a trace file's time. */
	static final int GAP = 3600;

	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	ActivityController<FlowActivity> flowController;
	int topSpeedKmh = 0;

	@Before
	public void reset() {
		ReplacementServer.resetState();
	}

	/** The app's exit (DogApp.shutDown), so that the next test starts it afresh. */
	@After
	public void closeApp() {
		if (flowController != null) {
			flowController.get().finish();
			flowController.pause().stop().destroy();
		}
	}

	/**
	 * Starts the e-dog on the main screen and drives the simulation track; then, GAP s later, one
	 * point more. Waits until the trip's upload is done and, if asked, the first trace file's.
	 */
	private FlowActivity drive(boolean waitForTrace) throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		flowController = Robolectric.buildActivity(FlowActivity.class).setup();
		FlowActivity flow = flowController.get();
		flow.findViewById(R.id.start_on_road).performClick();
		List<String> lines = new ArrayList<String>();
		BufferedReader r = new BufferedReader(new InputStreamReader(app.getAssets().open("track/guideNavTrack.txt")));
		for (String line; (line = r.readLine()) != null && line.length() > 0;) {
			lines.add(line);
		}
		r.close();
		Location last = null;
		for (int i = 0; i <= lines.size(); i++) {
			String[] f = lines.get(Math.min(i, lines.size() - 1)).split(",");
			Location loc = new Location(LocationManager.GPS_PROVIDER);
			loc.setLongitude(Double.parseDouble(f[0]));
			loc.setLatitude(Double.parseDouble(f[1]));
			loc.setTime(START + (i < lines.size() ? i : i + GAP) * 1000L);
			loc.setSpeed(last == null ? 0 : i < lines.size() ? last.distanceTo(loc) : 10);
			topSpeedKmh = Math.max(topSpeedKmh, (int) loc.getSpeed() * 36 / 10);
			shadowOf(lm).simulateLocation(loc);
			last = loc;
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Screens.waitFor(() -> routeFiles().length == 1 && DogApp.routeStore.getFile(routeFiles()[0].getName()) != null
				&& DogApp.routeStore.getFile(routeFiles()[0].getName()).isUpload == 1, 10000));
		if (waitForTrace) {
			assertTrue(Screens.waitFor(() -> !traceFile(START / 1000).exists(), 10000));
		}
		return flow;
	}

	private static void point(LocationManager lm, double lon, double lat, long second) {
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLongitude(lon);
		loc.setLatitude(lat);
		loc.setTime(second * 1000L);
		loc.setSpeed(10);
		shadowOf(lm).simulateLocation(loc);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static File traceFile(long second) {
		return new File(AppPaths.trackDir + second + ".dat");
	}

	private static File[] routeFiles() {
		File[] files = new File(AppPaths.routeDirPath).listFiles((dir, name) -> name.endsWith(".route"));
		return files == null ? new File[0] : files;
	}

	private static RouteActivity openMyTrips(FlowActivity flow) {
		flow.findViewById(R.id.user_center).performClick();
		Intent set = shadowOf(flow).getNextStartedActivity();
		SetActivity setActivity = Robolectric.buildActivity(SetActivity.class, set).setup().get();
		setActivity.findViewById(R.id.txt_my_route).performClick();
		Intent trips = shadowOf(setActivity).getNextStartedActivity();
		assertEquals(RouteActivity.class.getName(), trips.getComponent().getClassName());
		return Robolectric.buildActivity(RouteActivity.class, trips).setup().get();
	}

	private static void clickDialogButton(int which) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertNotNull(dialog);
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void driveIsListedDrawnSharedDeletedAndSyncedBack() throws Exception {
		FlowActivity flow = drive(true);
		String fileName = routeFiles()[0].getName();
		assertTrue(ReplacementServer.requests("uploadRouteFile").contains(fileName));

		// My trips: the trip with its mileage (about 2.9 km of the track) and its place
		RouteActivity trips = openMyTrips(flow);
		assertEquals(1, trips.routeItems.size());
		int mileage = trips.routeItems.get(0).distance;
		assertTrue("mileage " + mileage, mileage > 2800 && mileage < 3000);
		assertTrue(Screens.waitFor(() -> "北京市".equals(trips.routeItems.get(0).where), 10000));
		Screens.snapshot(trips, "trip-1-my-trips");
		ListView list = (ListView) trips.findViewById(R.id.track_listview);
		assertEquals(StringUtils.formatDistance(mileage),
				((TextView) list.getChildAt(0).findViewById(R.id.item_track_distance)).getText().toString());
		assertEquals("北京市", DogApp.routeStore.getFile(fileName).area);

		// the trip's map, and its picture shared
		list.getChildAt(0).performClick();
		Intent open = shadowOf(trips).getNextStartedActivity();
		TrackActivity track = Robolectric.buildActivity(TrackActivity.class, open).setup().get();
		assertEquals(1, track.aMap.getPolylines().size());
		assertEquals(StringUtils.formatDistance(mileage), track.mileageView.getText().toString());
		assertEquals(topSpeedKmh + "km/h", ((TextView) track.findViewById(R.id.txt_route_highest)).getText().toString());
		assertEquals(View.VISIBLE, track.findViewById(R.id.header_right_btn).getVisibility());
		Screens.snapshot(track, "trip-2-track");
		track.findViewById(R.id.header_right_btn).performClick();
		Intent chooser = shadowOf(track).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(StringUtils.formatDistance(mileage)));
		byte[] jpeg = Files.readAllBytes(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).toPath());
		assertTrue(jpeg.length > 1000 && (jpeg[0] & 0xFF) == 0xFF && (jpeg[1] & 0xFF) == 0xD8);

		// delete: long press (consumed, so its release taps nothing), the delete bar, confirm
		assertTrue(list.getChildAt(0).performLongClick());
		assertTrue(trips.editMode);
		trips.findViewById(R.id.container_delete).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, routeFiles().length);
		assertNull(DogApp.routeStore.getFile(fileName));
		assertEquals(0, list.getAdapter().getCount());

		// sync (on a mobile network it asks first) brings the trip back from the server
		trips.findViewById(R.id.header_right_btn).performClick();
		assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestDialog() != null
				&& ShadowAlertDialog.getLatestDialog().isShowing(), 10000));
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		assertTrue(Screens.waitFor(() -> routeFiles().length == 1 && trips.routeItems != null, 10000));
		assertEquals(fileName, routeFiles()[0].getName());
		assertEquals(mileage, trips.routeItems.get(0).distance);
		assertEquals(1, DogApp.routeStore.getFile(fileName).isUpload);
		Screens.snapshot(trips, "trip-3-synced");
	}

	@Test
	public void finishedTraceFileIsUploadedAndDeleted() throws Exception {
		drive(true);
		File first = traceFile(START / 1000);
		JSONArray sent = new JSONArray(ReplacementServer.requests("uploadUserTrack"));
		assertEquals(1, sent.length());
		assertTrue(sent.getJSONObject(0).getString("track").startsWith(first.getName()));
	}

	@Test
	public void traceFileStaysWhenTheUploadFails() throws Exception {
		ReplacementServer.fail("uploadUserTrack", 1);
		FlowActivity flow = drive(false);
		File first = traceFile(START / 1000);
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("uploadUserTrack").contains(first.getName()), 10000));
		// the next trace file, once finished, is sent when the failed upload is over; the first stays
		point((LocationManager) flow.getSystemService(Context.LOCATION_SERVICE), 116.412, 39.90885, START / 1000 + 189 + 2 * GAP);
		File second = traceFile(START / 1000 + 189 + GAP);
		assertTrue(Screens.waitFor(() -> !second.exists(), 10000));
		assertTrue(first.exists());
	}

	@Test
	public void tripStillRecordedIsNotDeletedAndWifiSyncAsksNothing() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		FlowActivity flow = drive(true);
		// the next trip, still in progress: its file has no routeStore row yet
		point((LocationManager) flow.getSystemService(Context.LOCATION_SERVICE), 116.413, 39.9089, START / 1000 + 189 + GAP + 10);
		assertEquals(2, routeFiles().length);

		RouteActivity trips = openMyTrips(flow);
		assertEquals(2, trips.routeItems.size());
		Screens.snapshot(trips, "trip-4-two");
		ListView list = (ListView) trips.findViewById(R.id.track_listview);
		list.getChildAt(0).performLongClick();
		trips.findViewById(R.id.header_right_btn).performClick(); // select all
		trips.findViewById(R.id.container_delete).performClick();
		clickDialogButton(DialogInterface.BUTTON_POSITIVE);
		// the trip in progress stays
		assertEquals(1, routeFiles().length);
		assertNull(DogApp.routeStore.getFile(routeFiles()[0].getName()));
		assertEquals(1, trips.routeItems.size());

		// on Wi-Fi, sync brings the deleted trip back without asking
		ShadowAlertDialog.reset();
		trips.findViewById(R.id.header_right_btn).performClick();
		assertTrue(Screens.waitFor(() -> routeFiles().length == 2, 10000));
		assertFalse(ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
	}
}
