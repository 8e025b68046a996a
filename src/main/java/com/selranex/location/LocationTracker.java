/*
 * Process-wide singleton that owns the LocationManager registrations and the static state the
 * listeners share: the last GPS and network locations, the gpsFixed flag, the satellite maxima and
 * the current track file. GPS fixes flow from GpsLocationListener into dispatchLocation, which
 * caches them and notifies observers, and into recordTrackPoint, which writes and rotates the
 * track file; network fixes feed loadAroundGrids. The constructor only primes last-known locations
 * and a one-shot network request, so GPS updates and satellite status arrive only after
 * startTracking, and stopTracking or destroy unregisters them.
 */
package com.selranex.location;

import android.content.Context;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import com.selranex.DogApp;
import com.selranex.db.GridDogDatabase;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.sync.LocationCache;
import com.selranex.sync.SyncManager;
import com.selranex.util.ChannelUtil;
import com.galradex.AppPaths;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 用于定位系统单例跟踪
 */
public final class LocationTracker {
	/**
	 * Created lazily by getInstance and cleared by destroy, so a later getInstance builds a fresh
	 * tracker; the context passed once the instance exists is ignored.
	 */
	private static LocationTracker instance = null;
	// 定位服务观察者集合
	static Set<LocationObserver> observers = new HashSet<LocationObserver>();
	/** GPS 数据文件记录 */
	public static String currentTrackFile = null;

	public static Location lastGpsLocation = null;
	public static Location lastNetworkLocation = null;
	/** 是否定位上 */
	public static boolean gpsFixed = false;
	/** 星图中可见卫星数量 */
	public static int maxSatellitesInView = 0;
	/** 可用于定位的卫星数量 */
	public static int maxSatellitesUsed = 0;
	//-------------
	public LocationManager locationManager = null;
	public long lastGpsFixTime = 0;
	/** android context */
	public Context context = null;

	/** 处理GPS 状态 观察者 */
	public final GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);
	/** 处理GPS 信息 观察者 */
	final LocationListener gpsLocationListener = new GpsLocationListener(this);
	/** 处理Network 信息 观察者 */
	final LocationListener networkLocationListener = new NetworkLocationListener(this);

	/**
	 * 获取单例
	 */
	public static LocationTracker getInstance(final Context context) {
		if (instance == null) {
			instance = new LocationTracker(context);
		}
		return instance;
	}

	/**
	 * 通知 点观察者
	 */
	public static void dispatchLocation(final Location loc) {
		// With no observers the point is neither cached nor delivered, so LocationCache only fills
		// while something is registered.
		if (observers == null || observers.size() <= 0)
			return;

		// One MyLocation is shared by the cache and all observers, so a change an observer makes
		// to it is seen by the rest.
		MyLocation mapLocation = new MyLocation(loc);

		// 缓存位置点
		LocationCache.getInstance().addLocation(mapLocation);
		
		// 通知观察者 有新的坐标点
		for (LocationObserver observer : observers) {
			observer.onLocationUpdate(mapLocation);
		}
	}

	public static void addObserver(final LocationObserver observer) {
		observers.add(observer);
	}

	/**
	 * 通知观察者 是否可用 Gps
	 */
	public static void dispatchProviderState(final boolean enabled) {
		if (observers == null || observers.size() <= 0)
			return;

		for (LocationObserver observer : observers) {
			observer.onProviderStateChanged(enabled);
		}
	}

	/**
	 * 通知观察者 Gps卫星状态
	 */
	static void dispatchSatelliteStatus(final boolean isInFix, final int found, final int used) {
		if (observers == null || observers.size() <= 0)
			return;

		for (LocationObserver observer : observers) {
			observer.onSatelliteUpdate(isInFix, found, used);
		}
	}

	/** 销毁单例对象 */
	public static void destroy() {
		if (instance != null) {
			instance.stopTracking();
			instance = null;
		}
	}

	/**
	 * 写入GPS点数据文件，必要时上传并重新打开数据文件
	 */
	static void recordTrackPoint(final Location location) {
		float lon = (float) location.getLongitude();
		float lat = (float) location.getLatitude();
		int bearing = (int) location.getBearing();
		// Track points store speed in km/h: 5 m/s times 3.6 gives 18.
		int speed = (int) (location.getSpeed() * 3.6);
		long timeSec = location.getTime() / 1000;
		int gpsRet = DogApp.gpsTrack.recordOneGPSPt(lon, lat, bearing, speed, timeSec);

		// Codes 2 and 3 upload the file named by currentTrackFile before the reopen below replaces
		// that path, so code 3 uploads the old file and then starts a new one.
		if (gpsRet == 2 || gpsRet == 3) {
			// 上传上次的卫星数据
			SyncManager.getInstance().uploadTrackFile(currentTrackFile);
		}
		// 终止>重新打开GPS数据文件
		if (gpsRet == -1 || gpsRet == 3 || gpsRet == 4) {
			// New track files are named after the fix time in seconds; when opening succeeds the
			// same point is written again so it lands in the new file, and on failure
			// currentTrackFile keeps its old path.
			String trackPath = AppPaths.trackDir + timeSec + ".dat";
			String user = UserSettings.getInstance().getSystemID();
			if (user == null) {
				user = DeviceUtils.getDeviceId2();
			}
			int duration = UserSettings.getInstance().getTrackDuration();

			if (DogApp.gpsTrack.openTrackFile(ChannelUtil.dataPath, trackPath, user, timeSec, duration)) {
				DogApp.gpsTrack.recordOneGPSPt(lon, lat, bearing, speed, timeSec);
				currentTrackFile = trackPath;
			}
		}
	}

	public static void removeObserver(final LocationObserver observer) {
		if (observers != null)
			observers.remove(observer);
	}

	//-------------
	private LocationTracker(final Context ctx) {
		this.context = ctx;
		// 初始化 并启动 定位服务
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager != null) {
			Location loc = null;
			if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
				// 上一次的定位信息
				loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				lastGpsLocation = loc;
			}
			
			// The network's last fix and updates are used only when GPS gave no last-known
			// location; the request is one-shot because NetworkLocationListener unregisters itself
			// on its first fix.
			if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null && loc == null) {
				loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				lastNetworkLocation = loc;
				// 注册定位时间，和距离监听
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.networkLocationListener);
			}
			// 初始化 加载附近的网格数据
			loadAroundGrids(loc);
		}
	}

	static void loadAroundGrids(Location loc) {
		// Grid loading needs both a location and network access; otherwise nothing is requested.
		if (loc != null && DeviceUtils.isNetworkAvailable()) {
			final ArrayList<Integer> vecGID = DogApp.mapSheet.getAroundGridIDsByPt(ChannelUtil.dataPath, loc.getLongitude(), loc.getLatitude(), 5);
			// 本地已经存在的网格数据版本
			final String gridVersion = UserSettings.getInstance().getLatestGridVersion();
			String gridIdStr = GridDogDatabase.getChangedGridVersions(vecGID, gridVersion);
			// A null or empty result means no grid near the point changed against the locally
			// stored version, so no download starts.
			if (gridIdStr != null&&gridIdStr.length()>0) {
				SyncManager.getInstance().getGridMonitorData(gridIdStr);
			}
		}
	}

	// -Lifecycle Methods
	// ---------------------------------------------------------

	public final void startTracking() {
		// 初始化 并启动 定位服务
		locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
		// Unlike the constructor, this registers GPS status and GPS updates, and requests network
		// updates whenever that provider exists, even if GPS had a last-known location.
		if (this.locationManager != null) {
			Location loc = null;
			if (locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
				// 上一次的定位信息
				loc = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				// 注册卫星状态监听
				locationManager.addGpsStatusListener(this.gpsStatusListener);
				// 注册定位时间和距离监听
				locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this.gpsLocationListener);
			}
			if (locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null) {
				if (loc == null) {
					loc = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				}
				// 注册定位时间和距离监听
				locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this.networkLocationListener);
			}
			// 加载附近的网格数据
			loadAroundGrids(loc);
		}
	}

	/**
	 * Needs locationManager to be set, which the constructor and startTracking do.
	 */
	public final void stopTracking() {
		this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
		this.locationManager.removeUpdates(this.gpsLocationListener);
		this.locationManager.removeUpdates(this.networkLocationListener);
	}

}
