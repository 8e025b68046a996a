// Stand-in for the AMap SDK's map view, written for this project from the callers of the map
// (DogAddedActivity, TrackActivity's print-screen). It draws a plain background with a graticule
// and the markers (Web Mercator projection around the camera target), pans on drag, reports taps
// on markers or on the map, and has zoom buttons.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

final class MapCanvasView extends View {
	private final AMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SparseArray<Bitmap> icons = new SparseArray<Bitmap>();
	private final int touchSlop;
	ZoomControls zoomControls;
	private float downX, downY, lastX, lastY;
	private boolean dragging = false;

	MapCanvasView(Context context, AMap map) {
		super(context);
		this.map = map;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/** The view and its zoom buttons, for the fragment. */
	static FrameLayout create(Context context, final AMap map) {
		FrameLayout frame = new FrameLayout(context);
		MapCanvasView view = new MapCanvasView(context, map);
		frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		ZoomControls zoom = new ZoomControls(context);
		zoom.setOnZoomInClickListener(new ZoomClick(map, 1));
		zoom.setOnZoomOutClickListener(new ZoomClick(map, -1));
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM | android.view.Gravity.RIGHT);
		frame.addView(zoom, lp);
		view.zoomControls = zoom;
		map.view = view;
		view.refresh();
		return frame;
	}

	void refresh() {
		if (zoomControls != null) {
			zoomControls.setVisibility(map.getUiSettings().zoomControlsEnabled ? View.VISIBLE : View.GONE);
		}
		postInvalidate();
	}

	private static double worldSize(float zoom) {
		return 256.0 * Math.pow(2, zoom);
	}

	private static double mercX(double lon, double size) {
		return (lon + 180.0) / 360.0 * size;
	}

	private static double mercY(double lat, double size) {
		double s = Math.sin(Math.toRadians(Math.max(-85.0, Math.min(85.0, lat))));
		return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * size;
	}

	private float[] toScreen(LatLng p, CameraPosition cam) {
		double size = worldSize(cam.zoom);
		float x = (float) (mercX(p.longitude, size) - mercX(cam.target.longitude, size)) + getWidth() / 2f;
		float y = (float) (mercY(p.latitude, size) - mercY(cam.target.latitude, size)) + getHeight() / 2f;
		return new float[] { x, y };
	}

	private LatLng fromScreen(float x, float y, CameraPosition cam) {
		double size = worldSize(cam.zoom);
		double mx = mercX(cam.target.longitude, size) + x - getWidth() / 2f;
		double my = mercY(cam.target.latitude, size) + y - getHeight() / 2f;
		double lon = mx / size * 360.0 - 180.0;
		double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my / size))));
		return new LatLng(lat, lon);
	}

	private Bitmap icon(Marker m) {
		if (m.getIcon() == null) {
			return null;
		}
		int id = m.getIcon().resourceId;
		Bitmap b = icons.get(id);
		if (b == null) {
			b = BitmapFactory.decodeResource(getResources(), id);
			if (b != null) {
				icons.put(id, b);
			}
		}
		return b;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		CameraPosition cam = map.getCameraPosition();
		canvas.drawColor(Color.rgb(0xEE, 0xEA, 0xDF));
		// graticule: a line every 10 degrees at low zoom, down to every 0.01 degree
		double step = cam.zoom < 6 ? 10 : cam.zoom < 9 ? 1 : cam.zoom < 12 ? 0.1 : cam.zoom < 15 ? 0.01 : 0.001;
		LatLng tl = fromScreen(0, 0, cam);
		LatLng br = fromScreen(getWidth(), getHeight(), cam);
		paint.setColor(Color.rgb(0xD0, 0xCB, 0xBC));
		paint.setStrokeWidth(1);
		for (double lon = Math.floor(tl.longitude / step) * step; lon <= br.longitude; lon += step) {
			float x = toScreen(new LatLng(cam.target.latitude, lon), cam)[0];
			canvas.drawLine(x, 0, x, getHeight(), paint);
		}
		for (double lat = Math.floor(br.latitude / step) * step; lat <= tl.latitude; lat += step) {
			float y = toScreen(new LatLng(lat, cam.target.longitude), cam)[1];
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
		for (PolylineOptions line : map.getPolylines()) {
			paint.setColor(line.getColor());
			paint.setStrokeWidth(line.getWidth());
			float[] last = null;
			for (LatLng point : line.getPoints()) {
				float[] p = toScreen(point, cam);
				if (last != null) {
					canvas.drawLine(last[0], last[1], p[0], p[1], paint);
				}
				last = p;
			}
		}
		List<Marker> markers = map.getMarkers();
		for (Marker m : markers) {
			if (m.getPosition() == null) {
				continue;
			}
			float[] p = toScreen(m.getPosition(), cam);
			Bitmap b = icon(m);
			if (b != null) {
				canvas.drawBitmap(b, p[0] - b.getWidth() / 2f, p[1] - b.getHeight(), null);
			} else {
				paint.setColor(Color.RED);
				canvas.drawCircle(p[0], p[1], 8, paint);
			}
		}
	}

	private Marker markerAt(float x, float y) {
		CameraPosition cam = map.getCameraPosition();
		List<Marker> markers = map.getMarkers();
		// the last drawn is on top
		for (int i = markers.size() - 1; i >= 0; i--) {
			Marker m = markers.get(i);
			if (m.getPosition() == null) {
				continue;
			}
			float[] p = toScreen(m.getPosition(), cam);
			Bitmap b = icon(m);
			float w = b != null ? b.getWidth() : 16, h = b != null ? b.getHeight() : 16;
			float top = b != null ? p[1] - h : p[1] - h / 2;
			if (x >= p[0] - w / 2 && x <= p[0] + w / 2 && y >= top && y <= top + h) {
				return m;
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && Math.hypot(x - downX, y - downY) > touchSlop) {
				dragging = true;
			}
			if (dragging) {
				CameraPosition cam = map.getCameraPosition();
				LatLng target = fromScreen(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY), cam);
				map.setCamera(new CameraPosition(target, cam.zoom), false);
				lastX = x;
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			if (dragging) {
				map.cameraMoveFinished();
			} else {
				Marker m = markerAt(x, y);
				if (m != null && map.markerClickListener != null) {
					map.markerClickListener.onMarkerClick(m);
				} else if (m == null && map.mapClickListener != null) {
					map.mapClickListener.onMapClick(fromScreen(x, y, map.getCameraPosition()));
				}
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}

	private static final class ZoomClick implements View.OnClickListener {
		private final AMap map;
		private final int delta;

		ZoomClick(AMap map, int delta) {
			this.map = map;
			this.delta = delta;
		}

		@Override
		public void onClick(View v) {
			CameraPosition cam = map.getCameraPosition();
			map.setCamera(new CameraPosition(cam.target, cam.zoom + delta), true);
		}
	}
}
