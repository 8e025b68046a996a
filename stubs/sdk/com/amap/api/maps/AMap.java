// Stand-in for the AMap SDK's map controller, written for this project from its callers
// (DogAddedActivity, the camera/click/print listeners). It keeps the markers added, the camera
// position and the listeners, and draws through the stand-in view of its SupportMapFragment.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		void onCameraChangeFinish(CameraPosition position);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);
	}

	public interface onMapPrintScreenListener {
		void onMapPrint(Drawable drawable);
	}

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 20f;

	private final List<Marker> markers = new ArrayList<Marker>();
	private final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	private final UiSettings uiSettings = new UiSettings(this);
	private CameraPosition camera = new CameraPosition(new LatLng(35.0, 105.0), 4f);
	OnMarkerClickListener markerClickListener;
	OnMapClickListener mapClickListener;
	OnCameraChangeListener cameraChangeListener;
	MapCanvasView view;

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	public void moveCamera(CameraUpdate update) {
		setCamera(update.position, true);
	}

	public CameraPosition getCameraPosition() {
		return camera;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		synchronized (markers) {
			markers.add(marker);
		}
		refresh();
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		synchronized (markers) {
			polylines.add(options);
		}
		refresh();
	}

	/** The lines on the map, in the order added. */
	public List<PolylineOptions> getPolylines() {
		synchronized (markers) {
			return new ArrayList<PolylineOptions>(polylines);
		}
	}

	/** The markers on the map, in the order added. */
	public List<Marker> getMarkers() {
		synchronized (markers) {
			return new ArrayList<Marker>(markers);
		}
	}

	public void clear() {
		synchronized (markers) {
			markers.clear();
			polylines.clear();
		}
		refresh();
	}

	/** Gives a picture of the map view as it is drawn now, or null while the view has no size. */
	public void getMapPrintScreen(onMapPrintScreenListener listener) {
		MapCanvasView v = view;
		Drawable drawable = null;
		if (v != null && v.getWidth() > 0 && v.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
			v.draw(new Canvas(bitmap));
			drawable = new BitmapDrawable(v.getResources(), bitmap);
		}
		listener.onMapPrint(drawable);
	}

	void setCamera(CameraPosition position, boolean finished) {
		float zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, position.zoom));
		camera = new CameraPosition(position.target, zoom);
		refresh();
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(camera);
			if (finished) {
				cameraChangeListener.onCameraChangeFinish(camera);
			}
		}
	}

	void cameraMoveFinished() {
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChangeFinish(camera);
		}
	}

	void refresh() {
		MapCanvasView v = view;
		if (v != null) {
			v.refresh();
		}
	}
}
