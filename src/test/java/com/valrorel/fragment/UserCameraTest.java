package com.valrorel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.selranex.DogApp;
import com.selranex.Screens;
import com.selranex.activity.AccountActivity;
import com.selranex.activity.DogAddedActivity;
import com.selranex.db.AddedDogDatabase;
import com.selranex.model.SpeedCamera;
import com.sinovoice.ejttsplayer.TTSPlayer;
import com.tingwuye.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import replacement.ReplacementServer;

/**
 * The user's own cameras: added and reported from the e-dog page, uploaded to the server
 * replacement, announced by the e-dog, and moved and deleted on DogAddedActivity's map.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserCameraTest extends EdogTestBase {

	TextView label() {
		return (TextView) dog.getView().findViewById(R.id.txt_report_add_dog);
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	@Test
	public void addedCameraIsUploadedAnnouncedMovedAndDeleted() throws Exception {
		turnOn();
		// Far from the server's cameras: the label offers to add one here.
		gpsFix(116.30000, 39.95000, 90);
		assertEquals(View.VISIBLE, label().getVisibility());
		assertEquals(dog.getString(R.string.add_dog), label().getText().toString());
		label().performClick();
		dog.addDogView.findViewById(R.id.container_dog_limit_60).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		List<SpeedCamera> stored = AddedDogDatabase.getAllDogs();
		assertEquals(1, stored.size());
		SpeedCamera added = stored.get(0);
		assertEquals(60, added.speedLimit);
		assertEquals(116.30000, added.longi, 1e-5);
		assertTrue(Screens.waitFor(() -> AddedDogDatabase.getAllDogs().get(0).isUploaded == 1, 10000));
		assertTrue(ReplacementServer.requests("userAddCamera"), ReplacementServer.requests("userAddCamera")
				.contains("\"addedCameraId\":\"" + added.dogId + "\""));

		// Driving up to it again, the e-dog announces it.
		for (double lon = 116.2930; lon < 116.2998; lon += 0.0002) {
			gpsFix(lon, 39.95000, 90);
		}
		assertNotNull("spoken: " + TTSPlayer.played, spoken(SPEED));
		assertEquals(0, DogApp.lastMatchedDog.gridID);

		// The account screen's "my cameras" opens the map.
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
		account.findViewById(R.id.txt_my_add).performClick();
		Intent open = shadowOf(account).getNextStartedActivity();
		assertEquals(DogAddedActivity.class.getName(), open.getComponent().getClassName());
		DogAddedActivity map = Robolectric.buildActivity(DogAddedActivity.class, open).setup().get();
		// The map needs the coordinate file: the prompt downloads it from the server replacement.
		AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
		if (prompt != null && prompt.isShowing()) {
			prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			assertTrue(Screens.waitFor(com.selranex.util.CoordConvertHelper::isAvailable, 10000));
		}
		Screens.snapshot(map, "user-camera-map");
		SupportMapFragment mapFragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_add);
		AMap amap = mapFragment.getMap();
		View canvas = ((ViewGroup) mapFragment.getView()).getChildAt(0);
		List<Marker> markers = amap.getMarkers();
		assertEquals(1, markers.size());
		float cx = canvas.getWidth() / 2f, cy = canvas.getHeight() / 2f;

		// Tap the marker, choose "move" and confirm without dragging: nothing is sent.
		String sent = ReplacementServer.requests("userModifyCamera");
		touch(canvas, MotionEvent.ACTION_DOWN, cx, cy - 4);
		touch(canvas, MotionEvent.ACTION_UP, cx, cy - 4);
		map.findViewById(R.id.img_edit_location).performClick();
		map.findViewById(R.id.header_right_btn).performClick();
		Screens.waitFor(() -> false, 500);
		assertEquals(sent, ReplacementServer.requests("userModifyCamera"));

		// Tap the marker, choose "move", drag the map, confirm: the new place is uploaded.
		touch(canvas, MotionEvent.ACTION_DOWN, cx, cy - 4);
		touch(canvas, MotionEvent.ACTION_UP, cx, cy - 4);
		assertNotNull(map.selectedDog);
		map.findViewById(R.id.img_edit_location).performClick();
		touch(canvas, MotionEvent.ACTION_DOWN, cx, cy);
		touch(canvas, MotionEvent.ACTION_MOVE, cx - 40, cy);
		touch(canvas, MotionEvent.ACTION_MOVE, cx - 80, cy);
		touch(canvas, MotionEvent.ACTION_UP, cx - 80, cy);
		LatLng target = amap.getCameraPosition().target;
		assertTrue(target.longitude > markers.get(0).getPosition().longitude);
		map.findViewById(R.id.header_right_btn).performClick();
		assertTrue(Screens.waitFor(() -> "位置已修改".equals(ShadowToast.getTextOfLatestToast()), 10000));
		String modified = ReplacementServer.requests("userModifyCamera");
		assertTrue(modified, modified.contains("\"cameraLng\":\"" + (float) target.longitude + "\""));
		assertEquals(target.longitude, amap.getMarkers().get(0).getPosition().longitude, 1e-5);

		// Reopened, My cameras sends nothing again; synced, it has the camera where it was placed.
		int adds = ReplacementServer.requests("userAddCamera").split("addedCameraId").length;
		map.finish();
		map = Robolectric.buildActivity(DogAddedActivity.class).setup().get();
		map.findViewById(R.id.header_right_btn).performClick();
		assertTrue(Screens.waitFor(() -> AddedDogDatabase.getAllDogs().get(0).longi != added.longi, 10000));
		assertEquals(adds, ReplacementServer.requests("userAddCamera").split("addedCameraId").length);
		mapFragment = (SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map_add);
		amap = mapFragment.getMap();
		canvas = ((ViewGroup) mapFragment.getView()).getChildAt(0);
		Screens.snapshot(map, "user-camera-map-synced");
		LatLng placed = amap.getMarkers().get(0).getPosition();
		assertEquals(target.longitude, placed.longitude, 3e-5);
		assertEquals(target.latitude, placed.latitude, 3e-5);
		// and the e-dog matches it there
		SpeedCamera moved = AddedDogDatabase.getAllDogs().get(0);
		for (double lon = moved.longi - 0.0030; lon < moved.longi - 0.0002; lon += 0.0002) {
			gpsFix(lon, moved.lati, 90);
		}
		assertTrue(DogApp.lastMatchedDog.gridID == 0 && DogApp.lastMatchedDog.distance < 40);

		// Tap it again, choose "delete", confirm.
		touch(canvas, MotionEvent.ACTION_DOWN, cx, cy - 4);
		touch(canvas, MotionEvent.ACTION_UP, cx, cy - 4);
		map.findViewById(R.id.img_edit_delete).performClick();
		map.findViewById(R.id.header_right_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, AddedDogDatabase.getAllDogs());
		assertEquals(0, amap.getMarkers().size());
	}

	@Test
	public void reportedCameraIsUploaded() throws Exception {
		turnOn();
		// Toward the red-light camera at 116.3975 on Chang'an Avenue.
		for (double lon = 116.3920; lon < 116.3950; lon += 0.0002) {
			gpsFix(lon, 39.9087, 90);
		}
		assertEquals(dog.getString(R.string.report_dog), label().getText().toString());
		label().performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		if (confirm != null && confirm.isShowing()) {
			confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("reportErrorCamera").contains("_12992963_"), 10000));
		// From now on the reported camera is not announced.
		TTSPlayer.played.clear();
		for (double lon = 116.3950; lon < 116.3972; lon += 0.0002) {
			gpsFix(lon, 39.9087, 90);
		}
		assertEquals(null, spoken(RED_LIGHT));
		assertEquals(null, DogApp.currentDog);
	}

	@Test
	public void cameraWhoseUploadFailedIsSentWhenMyCamerasOpens() throws Exception {
		ReplacementServer.fail("userAddCamera", 1);
		turnOn();
		gpsFix(116.30000, 39.95000, 90);
		label().performClick();
		dog.addDogView.findViewById(R.id.container_dog_red_light).performClick();
		assertTrue(Screens.waitFor(() -> ReplacementServer.requests("userAddCamera").contains("addedCameraId"), 10000));
		Screens.waitFor(() -> false, 500);
		assertEquals(0, AddedDogDatabase.getAllDogs().get(0).isUploaded);

		Robolectric.buildActivity(DogAddedActivity.class).setup();
		assertTrue(Screens.waitFor(() -> AddedDogDatabase.getAllDogs().get(0).isUploaded == 1, 10000));
	}
}
