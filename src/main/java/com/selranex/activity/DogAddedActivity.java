/*
 * Shows the user's own added speed cameras as markers on an AMap map and lets the user select one
 * to move, re-aim or delete it. onCreate sets up the header and panels, may prompt for the
 * coordinate converter, then loadData obtains the map, registers the listeners and centers on the
 * last entry. Each marker's title is its index in dogList, which is the shared DogApp.zones list,
 * and onMarkerClick reads that index back to set selectedDog and open the edit bar. The click
 * listeners set editMode, and saveEdit applies the pending change: locally for a delete, or
 * through a TrafficApi request with its own callback for a move or a direction change.
 */
package com.selranex.activity;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selranex.DogApp;
import com.selranex.model.SpeedCamera;
import com.selranex.settings.DeviceUtils;
import com.selranex.sync.SyncManager;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TrafficApi;
import com.selranex.ui.RotateView;
import com.selranex.util.CoordConvertHelper;
import com.selranex.util.SignIconMapper;
import com.selranex.util.StringUtils;
import com.tingwuye.R;

import java.util.ArrayList;

public class DogAddedActivity extends AmapActivity implements
		OnMarkerClickListener {
	/**
	 * Null until loadData runs and again after onDestroy; drawMarkers returns early while it is
	 * null.
	 */
	AMap map = null;
	/**
	 * setDogs stores the list passed to it, not a copy, so marker indices are positions in that
	 * shared list.
	 */
	private ArrayList<SpeedCamera> dogList = new ArrayList<SpeedCamera>();
	View editBarContainer = null;
	View directionContainer = null;
	ImageView locateImage = null;
	RotateView directionArrow = null;
	private ImageView iconImage = null;
	private TextView editInfoView = null;
	TextView directionDescription = null;
	boolean markerSelected = false;
	/**
	 * -1 means no edit is pending; saveEdit acts only on 0, 1 and 2 and otherwise just calls
	 * DogApp.applyUserData.
	 */
	public int editMode = -1;
	public float zoomLevel = 12;
	public SpeedCamera selectedDog = null;
	/**
	 * Indexes 0 to 2 serve types 1, 21 and 141; indexes 3 to 11 serve type 11 with speed limits 40
	 * to 120 in steps of 10.
	 */
	private int[] overlayIcons = new int[] { R.drawable.overlay_icon_1,
			R.drawable.overlay_icon_2, R.drawable.overlay_icon_3,
			R.drawable.overlay_icon_4, R.drawable.overlay_icon_5,
			R.drawable.overlay_icon_6, R.drawable.overlay_icon_7,
			R.drawable.overlay_icon_8, R.drawable.overlay_icon_9,
			R.drawable.overlay_icon_10, R.drawable.overlay_icon_11,
			R.drawable.overlay_icon_12 };
	/**
	 * Kept so that downloadMyAddedDogs can tell whether an earlier download is still running.
	 */
	public HttpRequestTask downloadTask = null;
	TaskListener downloadListener = new DogAddedSyncCallback(this);

	/**
	 * Edit click listener
	 */
	private View.OnClickListener editClickListener = new DogAddedEditClickListener(
			this);

	/**
	 * Fills in the map coordinates of every entry from its raw longi/lati, redraws the markers
	 * from DogApp.zones and centers the camera on the last entry; a null or empty list leaves the
	 * map untouched.
	 */
	void centerOnLastDog(ArrayList<SpeedCamera> list) {
		if (list != null && list.size() > 0) {
			for (SpeedCamera dog : list) {
				double[] pos = CoordConvertHelper.getDistortedPos(dog.longi,
						dog.lati);
				// getDistortedPos returns longitude in pos[0] and latitude in pos[1].
				dog.mapLatitude = (float) pos[1];
				dog.mapLongitude = (float) pos[0];
			}
			setDogs(DogApp.zones);
			// The last element, so a list of 3 centers on index 2.
			SpeedCamera dog = list.get(list.size() - 1);
			LatLng latLng = new LatLng(dog.mapLatitude, dog.mapLongitude);
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					latLng, zoomLevel);
			map.moveCamera(cameraUpdate);
		}
	}

	// Switches the header into edit mode: confirm on the right, cancel on the left
	void enterEditMode() {
		setRightTextRes(R.string.OK);
		setRightClickListener(new RefreshClickListener(this));
		Resources resources = getResources();
		// The 67 by 54 dp edit-mode button size is converted to pixels for this screen's density;
		// resetPanels sets the size back afterwards.
		float width = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 67, resources.getDisplayMetrics());
		float height = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 54, resources.getDisplayMetrics());
		this.leftButton.setWidth((int) width);
		this.leftButton.setHeight((int) height);
		setLeftBackground(R.drawable.selector_btn_left);
		setLeftToCancel();
		setLeftClickListener(new ReloadClickListener(this));
	}

	/**
	 * Hides the edit bar and the direction text and shows the usage hint in their place.
	 */
	final void showEditInfo() {
		editBarContainer.setVisibility(View.GONE);
		iconImage.setImageResource(R.drawable.edit_usage);
		editInfoView.setVisibility(View.VISIBLE);
		directionDescription.setVisibility(View.GONE);
	}

	/**
	 * Restores the header used outside edit mode: a back-style left button with no listener, and a
	 * synchronization action on the right. onMarkerClick also calls it after opening the edit bar.
	 */
	final void resetPanels() {
		directionContainer.setVisibility(View.GONE);
		locateImage.setVisibility(View.GONE);
		setLeftBackground(R.drawable.selector_btn_back);
		setLeftToCancel();
		setLeftClickListener(null);
		this.leftButton.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.leftButton.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setRightButtonVisibility(View.VISIBLE);
		setRightTextRes(R.string.synchronization);
		setRightClickListener(new NetworkCheckClickListener(this));
		setTitleRes(R.string.my_add);
	}

	/**
	 * Starts a download only if no earlier task is RUNNING and the network is up; in every other
	 * case nothing is sent.
	 */
	void downloadMyAddedDogs() {
		if (downloadTask != null
				&& downloadTask.getStatus() == AsyncTask.Status.RUNNING) {
			Log.i("mDownloadMyAddedDogTask", "Already running");
		} else if (DeviceUtils.isNetworkAvailable()) {
			downloadTask = TrafficApi.getInstance().downloadMyAddCameras();
			downloadTask.setListener(downloadListener);
			downloadTask.execute();
		}
	}

	// Applies the current edit: 2 deletes, 1 changes the direction, 0 moves the position
	void saveEdit() {
		// A delete is applied to the shared list and the cache store and then redrawn, without any
		// network request.
		if (editMode == 2) {
			DogApp.zones.remove(selectedDog);
			DogApp.cacheStore.deleteDog(selectedDog);
			setDogs(DogApp.zones);
			DogApp.applyUserData();
		} else if (editMode == 1) {
			// Only the integer part of the arrow angle is compared, so a turn of less than one
			// whole degree counts as no change.
			if (selectedDog.azimuth != (int) directionArrow.getAngle()) {
				if (!DeviceUtils.isNetworkAvailable()) {
					Toast.makeText(this, "网络错误，无法保存修改",
							Toast.LENGTH_SHORT).show();
					return;
				}
				selectedDog.azimuth = (int) directionArrow.getAngle();
				// playNum and isUpload are cleared before the modified entry is sent.
				selectedDog.playNum = 0;
				selectedDog.isUpload = 0;
				int category = SpeedCamera.typeCode(selectedDog.type,
						selectedDog.speedLimit);
				// The map coordinates are recomputed from the raw longi/lati, which this branch
				// leaves unchanged.
				double[] pos = CoordConvertHelper.getDistortedPos(
						selectedDog.longi, selectedDog.lati);
				selectedDog.mapLatitude = (float) pos[1];
				selectedDog.mapLongitude = (float) pos[0];
				HttpRequestTask request = TrafficApi.getInstance().userModifyCamera(
						selectedDog, category);
				request.setListener(new DirectionUpdateCallback(this));
				request.execute();
			}
		} else if (editMode == 0) {
			// A move uses the current map center as the new position, so the user pans the map
			// until the spot sits under the center.
			LatLng target = map.getCameraPosition().target;
			// Both positions are scaled by 1E06 and truncated to int, so any difference smaller
			// than a millionth of a degree counts as no move.
			if ((int) (selectedDog.mapLongitude * 1E06) != (int) (target.longitude * 1E06)
					|| (int) (selectedDog.mapLatitude * 1E06) != (int) (target.latitude * 1.0 * 1E06)) {
				if (!DeviceUtils.isNetworkAvailable()) {
					Toast.makeText(this, "网络错误，无法保存位置",
							Toast.LENGTH_SHORT).show();
					return;
				}
				// Only the map coordinates are updated here; longi and lati are not touched by
				// this method.
				selectedDog.mapLongitude = (float) target.longitude;
				selectedDog.mapLatitude = (float) target.latitude;
				int category = SpeedCamera.typeCode(selectedDog.type,
						selectedDog.speedLimit);
				HttpRequestTask request = TrafficApi.getInstance().userModifyCamera(
						selectedDog, category);
				request.setListener(new LocationUpdateCallback(this));
				request.execute();
			}
		}
		// Runs after every branch, including when nothing changed, but is skipped by the early
		// returns taken when the network is down.
		DogApp.applyUserData();
	}

	@Override
	protected final void initContent() {
		editBarContainer = findViewById(R.id.container_edit_bar);
		editBarContainer.setVisibility(View.GONE);

		directionContainer = findViewById(R.id.container_direction);
		directionContainer.setVisibility(View.GONE);
		iconImage = (ImageView) findViewById(R.id.img_icon);
		locateImage = (ImageView) findViewById(R.id.img_locate);
		locateImage.setVisibility(View.GONE);
		directionArrow = (RotateView) findViewById(R.id.img_direction_arrow);

		// ValueTextListener receives the arrow's angle changes.
		directionArrow.setOnAngleChangeListener(new ValueTextListener(this));
		// The location, direction and delete buttons all share one click listener.
		findViewById(R.id.img_edit_location).setOnClickListener(
				editClickListener);
		findViewById(R.id.img_edit_direction).setOnClickListener(
				editClickListener);
		findViewById(R.id.img_edit_delete).setOnClickListener(
				editClickListener);
		editInfoView = (TextView) findViewById(R.id.txt_edit_info);
		directionDescription = (TextView) findViewById(R.id.txt_direction_description);

		showEditInfo();
		resetPanels();

	}

	/**
	 * Keeps a reference to the passed list and redraws the markers from it immediately.
	 */
	public final void setDogs(ArrayList<SpeedCamera> zones) {
		dogList = zones;
		drawMarkers();
	}

	/**
	 * Must run after initContent, because centerOnLastDog ends in drawMarkers, which needs both
	 * the map and the shared list.
	 */
	@Override
	protected final void loadData() {

		map = ((SupportMapFragment) getSupportFragmentManager()
				.findFragmentById(R.id.map_add)).getMap();
		UiSettings uiSettings = map.getUiSettings();
		uiSettings.setZoomControlsEnabled(true);

		map.setOnMarkerClickListener(this);

		map.setOnMapClickListener(new MapClickListener(this));
		CameraChangeListener changeListener = new CameraChangeListener(this);
		map.setOnCameraChangeListener(changeListener);

		centerOnLastDog(DogApp.zones);
	}

	/**
	 * If the coordinate converter is not available, a download prompt is shown with a progress
	 * dialog whose dismissal is handled by DownloadDismissListener; otherwise getConverter is
	 * called and its result is discarded.
	 */
	public final void syncWithDialog() {
		if (!CoordConvertHelper.isAvailable()) {
			ProgressDialog dialog = new ProgressDialog(this);
			dialog.setOnDismissListener(new DownloadDismissListener(this));
			com.selranex.util.CoordConvertHelper.showDownloadPrompt(this, dialog);
		} else {
			CoordConvertHelper.getConverter();
		}
	}

	/**
	 * Clears the map and re-adds one marker per entry whose map longitude and latitude are both
	 * non-zero. Entries that are skipped still use up their index, so the titles stay equal to
	 * list positions. Unknown types, and type 11 with an unlisted limit, keep overlay_icon_1. For
	 * example, type 11 with limit 60 gets overlayIcons[5].
	 */
	public final void drawMarkers() {
		if (map == null) {
			return;
		}
		map.clear();
		if (dogList != null) {
			for (int i = 0; i < dogList.size(); i++) {
				SpeedCamera dog = dogList.get(i);
				int id = R.drawable.overlay_icon_1;
				switch (dog.type) {
				case 1:
					id = overlayIcons[0];
					break;
				case 21:
					id = overlayIcons[1];
					break;
				case 141:
					id = overlayIcons[2];
					break;
				case 11:
					switch (dog.speedLimit) {
					case 40:
						id = overlayIcons[3];
						break;
					case 50:
						id = overlayIcons[4];
						break;
					case 60:
						id = overlayIcons[5];
						break;
					case 70:
						id = overlayIcons[6];
						break;
					case 80:
						id = overlayIcons[7];
						break;
					case 90:
						id = overlayIcons[8];
						break;
					case 100:
						id = overlayIcons[9];
						break;
					case 110:
						id = overlayIcons[10];
						break;
					case 120:
						id = overlayIcons[11];
						break;
					default:
						break;
					}
					break;
				default:
					break;
				}
				if (dog.mapLongitude != 0 && dog.mapLatitude != 0) {
					LatLng latLng = new LatLng(dog.mapLatitude, dog.mapLongitude);

					map.addMarker(new MarkerOptions().position(latLng)
							.title(String.valueOf(i))
							.icon(BitmapDescriptorFactory.fromResource(id)));
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.page_dog_add);
		initHeader();
		initContent();
		syncWithDialog();
		loadData();
		SyncManager.getInstance().uploadPendingData();
	}

	@Override
	protected void onDestroy() {
		if (map != null) {
			map.clear();
		}
		CoordConvertHelper.release();
		map = null;
		super.onDestroy();
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		if (marker == null) {
			return false;
		}
		// Titles are always numeric here, because drawMarkers sets them with String.valueOf(i).
		int position = Integer.valueOf(marker.getTitle());
		if (dogList != null) {
			SpeedCamera dog = dogList.get(position);
			selectedDog = dog;
			LatLng latLng = new LatLng(dog.mapLatitude, dog.mapLongitude);
			CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(
					latLng, zoomLevel);
			map.moveCamera(cameraUpdate);
			int iconRes = SignIconMapper
					.getSignIcon(dog.type, dog.speedLimit);
			iconImage.setImageResource(iconRes);
			String directionText = StringUtils.getDirectionName((float) dog.azimuth);
			directionDescription.setText(directionText);
			directionArrow.setAngle(dog.azimuth);

			editInfoView.setVisibility(View.GONE);
			directionDescription.setVisibility(View.VISIBLE);
			editBarContainer.setVisibility(View.VISIBLE);
			resetPanels();
			markerSelected = true;

		}
		return false;
	}
}
