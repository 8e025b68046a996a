/*
 * Application subclass that keeps the app's process-wide state in static fields: database stores,
 * the matcher, speech, map sheet, GPS track and route engines, login clients and a debug log.
 * onCreate builds these in a fixed order: paths, image loader, stores, engines, then push and
 * background services. initApp must run after onCreate, because it uses those objects. It starts
 * the engines, runs data maintenance, applies the user's type filters and loads the dog and zone
 * lists. The static helpers reload lists or push type settings into the matcher and speech engine
 * again. shutDown tears everything down and ends by killing the process, so it must be the last
 * call.
 */
package com.selranex;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.frontia.FrontiaApplication;
import com.selranex.db.AddedDogDatabase;
import com.selranex.db.DogListStore;
import com.selranex.db.DogTypeDatabase;
import com.selranex.db.GridDogDatabase;
import com.selranex.db.PushDispatcher;
import com.selranex.db.RecordStore;
import com.selranex.location.LocationTracker;
import com.selranex.location.MyLocation;
import com.selranex.model.GridDog;
import com.selranex.model.SpeedCamera;
import com.selranex.player.TtsController;
import com.selranex.remote.RemoteService;
import com.selranex.remote.RemoteServiceConnection;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.service.MsgPushService;
import com.selranex.share.DataCollector;
import com.selranex.util.ChannelUtil;
import com.selranex.util.CoordConvertHelper;
import com.selranex.util.CrashHandler;
import com.selranex.util.DataMaintenance;
import com.valrorel.CacheSettings;
import com.valrorel.fragment.imagecache.ImageLoader;
import com.valrorel.fragment.imagecache.http.HttpDownloader;
import com.valrorel.loader.ChannelManager;
import com.valrorel.provider.WidgetProvider;
import com.valrorel.service.CacheDownloadService;
import com.fenrator.edog.CDogMatcher;
import com.fenrator.edog.CDogSpeech;
import com.fenrator.edog.CGPSTrack;
import com.fenrator.edog.CMapsheet;
import com.fenrator.model.DogTypeItem;
import com.fenrator.model.MatchResultDog;
import com.fenrator.route.CRoute;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.galradex.AppPaths;
import com.galradex.PlayerHolder;
import com.galradex.UserPrefs;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.manager.KeepScreenManager;
import com.galradex.userinfo.ActivityUserInfoUploader;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.weibo.sdk.android.Weibo;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

public class DogApp extends FrontiaApplication{
	/**
	 * appContext, packageName and notificationManager are first assigned in onCreate, so static
	 * methods that read them must not run before the Application is created.
	 */
	public static Context appContext;
	public static String packageName;
	public static NotificationManager notificationManager;
	/*
	 * System status at runtime
	 */
	// debug mode enable stuff
	public static boolean debugMode = true;
	// running flag
	public static boolean running = false;
	public static int counter = 0;
	public static long startTime = 0;
	public static int notificationId = 20130222;
	public static int widgetNotificationId = 909;

	/*
	 * static members
	 */
	public static ArrayList<GridDog> dogs = null;
	/**
	 * dogs and zones are replaced wholesale by loadDogs and loadZones from dogListStore and
	 * cacheStore, so they stay null until initApp has run.
	 */
	public static ArrayList<SpeedCamera> zones = null;
	/**
	 * All six stores are filled in onCreate and closed in shutDown; the engine fields below follow
	 * the same lifetime.
	 */
	public static DogTypeDatabase dogTypeStore = null;
	public static GridDogDatabase profileStore = null;
	public static AddedDogDatabase cacheStore = null;
	public static DogListStore dogListStore = null;
	public static PushDispatcher settingsStore = null;
	public static RecordStore routeStore;

	public static CDogMatcher matcher = null;
	public static CDogSpeech speech = null;
	public static CMapsheet mapSheet = null;
	public static CGPSTrack gpsTrack = null;
	public static CRoute route = null;
	
	public static MatchResultDog lastMatchedDog = null;
	public static MatchResultDog currentDog = null;
	// e-dog switched on (DogFragment.startSimulation .. stopDogging)
	public static boolean dogEnabled = false;
	// mileage of the trip being recorded, from the route engine
	public static int routeMileage = 0;
	
	/**
	 * Opened in initApp only in debug mode with external storage mounted, and closed in shutDown;
	 * logWriter is buffered, so lines written by logLocation may not reach the file before that
	 * close.
	 */
	public static File logFile = null;
	public static BufferedWriter logWriter = null;

	public static Typeface typeface = Typeface.DEFAULT;
	public final static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	
	public static String productorUrl = null;
	public static String carReadingUrl = null;
	public static String trafficViolationUrl = null;
	public static String userRankAndLevelUrl = null;

	// third party login API
	public static Tencent mTencent = null;
	/**
	 * Built in onCreate, after the matching Tencent client.
	 */
	public static Weibo mWeiboAuth = null;

	public static boolean optionFlag = false;
	public static boolean analyticsDisabled = false;
	public static boolean featureFlag = false;

	@TargetApi(Build.VERSION_CODES.GINGERBREAD_MR1)
	public static void enableStrictMode()
	{
	    // Android 3.0+ APIs are avoided: SDK_INT must be above GINGERBREAD (9), so the policy is
	    // set from API 10, matching the TargetApi annotation.
	    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
	    {
	        // permitAll turns off every thread-policy check, so disk and network work done on the
	        // calling thread is not reported.
	        StrictMode.ThreadPolicy.Builder policyBuilder = new StrictMode.ThreadPolicy.Builder().permitAll();

	        StrictMode.setThreadPolicy(policyBuilder.build());
	    }
	}
	
	public static void logLocation(MyLocation loc, MatchResultDog resultDog){
		if(debugMode){
			// The matched dog's coordinates are integers; dividing by 100000.0 turns them into
			// degrees, e.g. a longi of 11639742 prints as 116.397420.
			String log = String.format("longi=%f lati=%f speed=%d azimuth=%d" + 
										" Current resultDog GirdID=%d index=%d dogLongi=%f dogLati=%f %n ", 
										(float)(loc.getLongitude()),
										(float)(loc.getLatitude()),
										loc.getSpeed(),
										loc.getDirection(),
										resultDog.gridID,
										resultDog.index, 
										(float)resultDog.longi / 100000.0, 
										(float)resultDog.lati / 100000.0);
			// Nothing is written unless initApp managed to open the log file, so a failed or
			// skipped open just drops the line.
			if(logWriter != null){
	    		try {
					logWriter.write(log);
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	}
		}
	}
	
	/**
	 * Called by DogService once per distinct matched camera.
	 */
	public static void onDogMatched(MyLocation loc, MatchResultDog dog) {
		logLocation(loc, dog);
	}

	// Initialize dog engine
	public static void initApp() {
		running = true;
		enableStrictMode();
		// The speech engine's two data files are looked up in the lib folder under the app's data
		// directory.
		String libPath = appContext.getApplicationInfo().dataDir;
		matcher.initDzgMatcher(ChannelUtil.channel);
		boolean status = speech.initSpeechSyn(ChannelUtil.channel,
												libPath
												+ "/lib/libSdWomanIdx.so", 
												libPath 
												+ "/lib/libSdWomanData.so"
												);
		if(!status){
			Log.e("Edog application", "speech syn init false");
		}
		speech.setSimplePlay(CacheSettings.getPreferences().isSimplePlay());
		CoordConvertHelper.getConverter();

		// The route engine gets the server-issued system ID when one is stored, and falls back to
		// the device ID before registration.
		if (UserSettings.getInstance().getSystemID () == null) {
			route.initRoute(DeviceUtils.getDeviceId2(), "android", AppPaths.cacheDir);
		} else {
			route.initRoute(UserSettings.getInstance().getSystemID (), "android", AppPaths.cacheDir);
		}

		if(debugMode){
			if(DeviceUtils.isSdCardMounted())
			{
				String fileName = Environment.getExternalStorageDirectory().getPath() + "/dog_log.txt";
				logFile = new File(fileName);
				try {
					if(!logFile.exists()){
						logFile.createNewFile();
					}
					// FileWriter is opened without append mode, so every initApp overwrites the
					// previous log; the createNewFile above only makes sure the file exists.
					logWriter = new BufferedWriter(new FileWriter(logFile));
					String log = String.format("%n %n %s %n", new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis())));
		    		logWriter.write(log);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
		}

		// Maintenance runs before the type filters and lists below are read from the stores.
		if(UserSettings.getInstance().isFirstUse()){
			DataMaintenance.runFirstUse();
		}
		DataMaintenance.runMaintenance();

		// Type info and filters go into the speech engine and matcher before the user data and
		// lists are loaded.
		initTypeFilters();

		applyUserData();
		loadDogs();
		loadZones();
		clearTempFiles();
		
		// DataCollector is started only for one specific distribution channel; shutDown stops it
		// under the same check.
		if("wandoujia".equals(ChannelUtil.getChannel(appContext))){
			DataCollector.getInstance(appContext).start();
		}

		SdAnalyticHelper.reportStartup();
		UserPrefs.getInstance().recordActivity(System.currentTimeMillis(), DeviceUtils.getNetworkTypeCode());
		// sends the starts recorded so far; they stay stored until the server has them
		ActivityUserInfoUploader.getInstance().uploadActivityUserInfo();
		// RemoteService sets the uninstall hook up when bound, once per boot
		appContext.bindService(new Intent(appContext, RemoteService.class), new RemoteServiceConnection(), Context.BIND_AUTO_CREATE);
	}

	public static void shutDown(){
		running = false;
		if("wandoujia".equals(ChannelUtil.getChannel(appContext))){
			DataCollector.getInstance(appContext).stop();
		}
		WidgetProvider.setDogState(false);

		PlayerHolder.release();
		// Save last active location
		Location lastLocation = null;
		// A GPS fix is preferred over a network fix; if neither exists, the saved last position is
		// left unchanged.
		if(LocationTracker.lastGpsLocation != null){
			lastLocation = LocationTracker.lastGpsLocation;
		}else if(LocationTracker.lastNetworkLocation != null){
			lastLocation = LocationTracker.lastNetworkLocation;
		}
		if(lastLocation != null){
			UserSettings.getInstance().setLastLongitude(lastLocation.getLongitude());
			UserSettings.getInstance().setLastLatitude(lastLocation.getLatitude());
		}
		
		NotificationManager manager = (NotificationManager)(appContext.getSystemService(Context.NOTIFICATION_SERVICE));
		manager.cancel(notificationId);
		speech.destorySpeechSyn();
		DogController.wakeLock.release();

		TtsController.getInstance(appContext).release();
		LocationTracker.destroy();

		// Close  log file
		if(debugMode){
			try {
				if(logWriter != null){
					logWriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// Clear old cache files before shut down
		File cacheFile = new File(AppPaths.cacheDir);
		File[] files = cacheFile.listFiles();
		if(files != null && files.length > 0){
			long currentTime;
			for(File file : files){
				if(file.isFile()){
					Long modTimeStamp = file.lastModified();
					currentTime = System.currentTimeMillis(); 
					// delete cache file with mod time elder than 2 weeks
					if(currentTime - modTimeStamp > 1000L * 3600L * 24L * 14L){
						file.delete();
					}
				}
			}
		}
		
		// The engines and stores are released only after the services that use them (player, TTS,
		// location tracking) have been stopped above.
		matcher.releaseDzgMatcher();
		speech.destorySpeechSyn();
		speech.destroyDzgType();
		gpsTrack.closeTrackFile();
		route.destroyRoute();

		DogApp.dogTypeStore.close();
		DogApp.profileStore.close();
		DogApp.cacheStore.close();
		DogApp.dogListStore.close();
		DogApp.settingsStore.close();
		DogApp.routeStore.close();

		CoordConvertHelper.release();
		KeepScreenManager.release();
		
		notificationManager.cancel(widgetNotificationId);
		ImageLoader.getInstance().shutdown();

		HttpDownloader.shutdown2();
		// The analytics agent is told about the kill before killProcess, because nothing after
		// that line runs.
		MobclickAgent.onKillProcess(DogApp.appContext);
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * The list is swapped for a fresh read, so callers holding the old list keep the stale data.
	 */
	public static void loadDogs() {
		dogs = DogApp.dogListStore.getAll();
	}

	public static void loadZones(){
		zones = DogApp.cacheStore.getAllDogs();
	}

	/**
	 * Used after dog types change; it only resets the matcher's play priority, while initDogTypes
	 * updates the speech engine's type info.
	 */
	public static void applyPlayPriority(){
		ArrayList<DogTypeItem> dogTypes = DogApp.dogTypeStore.getDogTypes();
		matcher.setPlayPriority(dogTypes);
	}

	public static void initDogTypes() {
		ArrayList<DogTypeItem> dogTypes = DogApp.dogTypeStore.getDogTypes();
		speech.initDzgTypeInfo(ChannelUtil.channel, dogTypes);
	}

	public static void applyUserData() {
		matcher.setUserData(DogApp.cacheStore
				.getAllDogItems());
	}

	/**
	 * Builds the list of subTypes the matcher should ignore, one group per category the user
	 * turned off: mainType 1 for red lights, 2 for speed limits, 4 for illegal traffic, 5 and 6
	 * for driving safety. For example, with red lights off and mainType-1 subTypes 3 and 7, the
	 * filter is [3, 7]. If the store returns null, the matcher's current filter is left as it was.
	 */
	public static void applyTypeFilter() {
		ArrayList<DogTypeItem> dogTypes = DogApp.dogTypeStore.getDogTypes();
		if(dogTypes != null){
			UserSettings settings = UserSettings.getInstance();
			ArrayList<Integer> filters = new ArrayList<Integer>();
			
			if(!settings.isRedLight()){
				// add all red light to filters
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 1){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			if(!settings.isSpeedLimit()){
				// add all speed limit to filters
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 2){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			if(!settings.isIllegalTraffic()){
				// add all illegal traffic types to filters
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 4){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			if(!settings.isDrivingSafe()){
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 5 || dogTypes.get(i).mainType == 6){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			// Passing an empty list, when every category is enabled, clears any earlier filter.
			matcher.setTypeFilter(filters);
		}
	}

	public static boolean isSdkAtLeast7()
	{
		return Build.VERSION.SDK_INT >= 7;
	}

	/**
	 * Only direct children are deleted; a subdirectory that still has files is not removed,
	 * because File.delete fails on a non-empty directory.
	 */
	private static void clearTempFiles() {
		String path = AppPaths.tempDir;
		File tempDir = new File(path);
		if (tempDir.exists()) {
			File[] files = tempDir.listFiles();
			if (files != null) {
				for (File file : files) {
					file.delete();
				}
			}
		}
	}

	/**
	 * Runs the work of initDogTypes, applyPlayPriority and applyTypeFilter in one pass at startup.
	 * Speech and matcher get the type list even when it is null, but the filter is set only for a
	 * non-null list.
	 */
	private static void initTypeFilters() {
		ArrayList<DogTypeItem> dogTypes = DogApp.dogTypeStore.getDogTypes();
		speech.initDzgTypeInfo(ChannelUtil.channel, dogTypes);
		matcher.setPlayPriority(dogTypes);
		if(dogTypes != null){
			UserSettings settings = UserSettings.getInstance();
			ArrayList<Integer> filters = new ArrayList<Integer>();
			
			if(!settings.isRedLight()){
				// add all red light to filters
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 1){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			if(!settings.isSpeedLimit()){
				// add all speed limit to filters
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 2){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			if(!settings.isIllegalTraffic()){
				// add all illegal traffic types to filters
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 4){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			if(!settings.isDrivingSafe()){
				for(int i = 0; i < dogTypes.size(); i++){
					if(dogTypes.get(i).mainType == 5 || dogTypes.get(i).mainType == 6){
						filters.add(dogTypes.get(i).subType);
					}
				}
			}
			matcher.setTypeFilter(filters);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();

		packageName = getPackageName(); 
		notificationManager = (NotificationManager)(getSystemService(Context.NOTIFICATION_SERVICE));
		appContext = getApplicationContext();

		// Paths must exist before imageDir, cacheDir and fontPath are used further down.
		AppPaths.init();
		
		// debugMode is set here, before any of the code below that reads it.
		debugMode = ChannelUtil.isDebugChannel(appContext);

		KeepScreenManager.init();
		if(!analyticsDisabled){
			AnalyticsTracker.init(appContext);
		}
		org.OpenUDID.OpenUDID_manager.sync(appContext);

		Context context = appContext;
		// RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, which halves the memory per
		// cached bitmap.
		com.nostra13.universalimageloader.core.DisplayImageOptions imageOptions = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.resetViewBeforeLoading(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.build();

		String folderPath=AppPaths.imageDir;
		File folder=new File(folderPath);
		if(!folder.exists()){
			// mkdir creates only the last folder, so this relies on the parent directory already
			// existing.
			folder.mkdir();
		}

		// LIFO loads the most recently requested image first; the memory cache is capped at
		// 2097152 bytes, i.e. 2 MiB.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		.denyCacheImageMultipleSizesInMemory()
		.tasksProcessingOrder(QueueProcessingType.LIFO)
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2097152))
		.defaultDisplayImageOptions(imageOptions)
		.imageDownloader(new com.nostra13.universalimageloader.core.download.BaseImageDownloader(context))
		.imageDecoder(new com.nostra13.universalimageloader.core.decode.BaseImageDecoder(true)).build();

		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);

		// The stores must be assigned before initApp, which reads all of them.
		dogTypeStore = DogTypeDatabase.getInstance(appContext);
		profileStore = GridDogDatabase.getInstance(appContext);
		cacheStore = AddedDogDatabase.getInstance(appContext);
		dogListStore = DogListStore.getInstance(appContext);
		settingsStore = PushDispatcher.getInstance(appContext);
		routeStore = RecordStore.getInstance(appContext);

		matcher = new CDogMatcher();
		speech = new CDogSpeech();
		mapSheet = new CMapsheet();
		gpsTrack = new CGPSTrack();
		route = new CRoute(appContext);

		mTencent = Tencent.createInstance("YOUR_TENCENT_APP_ID", appContext);
		String openid = UserSettings.getInstance().getTencentOpenid();
		if(openid != null){
			mTencent.setOpenId(openid);
		}
		String accessToken = UserSettings.getInstance().getTencentAccessToken();
		if(accessToken != null){
			// The stored expiry is an absolute time in milliseconds; the SDK takes the seconds
			// left as a string, e.g. an expiry one hour ahead gives "3600".
			long expiresIn = (UserSettings.getInstance().getTencentExpiresIn() - System.currentTimeMillis()) / 1000;
			mTencent.setAccessToken(accessToken, String.valueOf(expiresIn));
		}
		
		mWeiboAuth = Weibo.getInstance("YOUR_WEIBO_APP_KEY",
				"http://open.weibo.com/apps/YOUR_WEIBO_APP_KEY/privilege/oauth",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog");
		accessToken = UserSettings.getInstance().getWeiboAccessToken();
		if(accessToken != null){
			long expiresIn = UserSettings.getInstance().getWeiboExpiresIn();
			long currTime = System.currentTimeMillis();
		}
		
		JPushInterface.setDebugMode(debugMode); 
		JPushInterface.init(this);
		// Devices are tagged "test" or "release" so pushes can target debug or production builds
		// separately.
		if(debugMode){
			Set<String> tagSet = new HashSet<String>();
			tagSet.add("test");
			JPushInterface.setTags(this,tagSet ,null);
		}else{
			Set<String> tagSet = new HashSet<String>();
			tagSet.add("release");
			JPushInterface.setTags(this,tagSet ,null);
		}
		// polls the server for push messages besides JPush
		startService(new Intent(this, MsgPushService.class));
		
		PlayerHolder.setContext(appContext);
		CacheDownloadService.cleanCache();
		// the offline cache's first run; it re-arms its own alarm from then on
		startService(new Intent(this, CacheDownloadService.class));
		
		ChannelManager.updateChannels((JSONObject) null);
		// the cached list serves until the server's arrives
		ChannelManager.refreshChannels();
		if(debugMode){
			// The crash handler replaces the default uncaught-exception handler only in debug
			// builds.
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		}
		
		// The font is loaded last; createFromAsset throws if the file at fontPath is missing from
		// the assets.
		typeface = Typeface.createFromAsset(getAssets(), AppPaths.fontPath);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}
}
