/*
 * Runs in the background and turns location fixes into speed-camera voice alerts. The static
 * helpers receive the service as an argument and work on its instance fields together with static
 * flags shared across instances. loadGridData hands nearby grid data to the shared matcher,
 * requestAroundGrids asks the sync layer for changed grids after 5 km of movement, and
 * handleLocation matches each fix, speaks the alert and plays a tone once a camera is passed. A
 * location observer is attached in onStart and removed in onDestroy, and onCreate must run first
 * because the demo and simulation paths read defaultDog.
 */
package com.selranex;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.selranex.db.GridDogDatabase;
import com.selranex.location.LocationObserver;
import com.selranex.location.LocationTracker;
import com.selranex.location.MyLocation;
import com.selranex.model.GridDog;
import com.selranex.model.SpeedCamera;
import com.selranex.report.LocationHook;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.sync.SyncManager;
import com.selranex.util.ChannelUtil;
import com.selranex.util.GeoUtil;
import com.selranex.util.NetworkUtils;
import com.selranex.util.TtsConfig;
import com.valrorel.FlowSettings;
import com.valrorel.fragment.DogFragment;
import com.fenrator.model.GridItem;
import com.fenrator.model.MatchResultDog;
import com.fenrator.model.SetGridDataResultEnum;
import com.fenrator.route.RtCamera;
import com.galradex.SoundRes;
import com.galradex.analytics.SdAnalyticHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DogService extends Service
{
	/**
	 * Set true once the matcher accepts grid data, after which loadGridData does nothing until
	 * resetGridLoaded or clearGridLoaded clears it.
	 */
	static boolean gridDataLoaded = false;
	public static boolean nearGridArea = false;
	/**
	 * In simulation, wasNearGrid stops later grid loads from re-arming the demo distance, while
	 * playDemoAlert clears nearGridArea when the demo countdown wraps.
	 */
	public static boolean wasNearGrid = false;
	
	
	public static int pendingVoiceCount = 0;
	
	/**
	 * Recomputed on every handleLocation that reaches the end, and true when the previous fix's
	 * camera differs from the new match, including when there is no new match.
	 */
	public static boolean hasNewCamera = false;
	public static boolean expiredToastShown = false;
	/**
	 * lastAlertedDog stops a camera from being counted twice, and lastMatchedDog stops
	 * onDogMatched from firing twice for the same camera.
	 */
	static MatchResultDog lastAlertedDog = null;
	static MatchResultDog lastMatchedDog = null;
	
	public static void resetGridLoaded() {
      gridDataLoaded = false;
  }
	
    /**
     * Once set, checkGridData never shows its offline warning again for this service instance.
     */
    boolean networkErrorShown = false;
    
    /**
     * Set after a grid request and cleared by clearGridRequest, so requests are not repeated until
     * that reset.
     */
    boolean locationUpdating = false;
    MyLocation lastLocation = null;
    /**
     * Set when the play text equals the literal checked in handleLocation, and cleared there when
     * a new camera appears, which also triggers the passed tone.
     */
    boolean voiceMuted = false;
		
		/**
		 * Demo camera created in onCreate, whose distance playDemoAlert counts down.
		 */
		MatchResultDog defaultDog = null;
  
    private LocationObserver locationListener = new DogLocationObserver(this);
    private PhoneStateWatcher stateWatcher = null;

		static void clearGridRequest(DogService service)
		{
			service.locationUpdating = false;
		}

		// Requests the surrounding grids once the position has moved at least 5 km since the last request.
		static void requestAroundGrids(DogService service, double longitude, double latitude)
		{
			// The first call proceeds because lastLocation is null; a later call 4.9 km away is
			// skipped, while one 5 km or more away proceeds.
			if (!service.locationUpdating && DeviceUtils.isNetworkAvailable() && (service.lastLocation == null
					|| GeoUtil.getDistance(latitude, longitude, service.lastLocation.latitude, service.lastLocation.longitude) >= 5000L))
			{
				// Here a wider range (5) is used than in loadGridData (3), and the ids are
				// compared with the stored grid versions.
				ArrayList<Integer> gridIds = DogApp.mapSheet.getAroundGridIDsByPt(ChannelUtil.dataPath, longitude, latitude, 5);
				String dataVersion = UserSettings.getInstance().getLatestGridVersion();
				String downloadList = GridDogDatabase.getChangedGridVersions(gridIds, dataVersion);
				// A null or empty list means nothing changed, so no sync is started.
				if (downloadList != null && downloadList.length() > 0)
				{
					SyncManager.getInstance().getGridMonitorData(downloadList);
				}
				// The position is recorded even when nothing was downloaded, so the next 5 km are
				// measured from this check.
				service.lastLocation = new MyLocation();
				service.lastLocation.longitude = longitude;
				service.lastLocation.latitude = latitude;
				service.locationUpdating = true;
			}
		}

		static void handleLocation(DogService service, MyLocation location)
		{
			MatchResultDog dog = DogApp.matcher.findMostMatch(location.getLongitude(), location.getLatitude(),
					location.getDirection(), location.getSpeed());
			// The HUD reads the latest match, so its distance follows each fix and blanks with none.
			DogApp.lastMatchedDog = dog;
			if (dog != null)
			{
				// onDogMatched fires once for each change of matched camera, not once per fix.
				if (!dog.equals(lastMatchedDog))
				{
					lastMatchedDog = dog;
					DogApp.onDogMatched(location, dog);
				}
				// A camera within 30 m of an ignored point is not announced.
				ArrayList<GridDog> ignoredPoints = DogApp.dogs;
				if (ignoredPoints != null && ignoredPoints.size() > 0)
				{
					for (GridDog point : ignoredPoints)
					{
						// Camera coordinates are stored scaled by 100000, so 11632000 becomes
						// 116.32 degrees. The early return also skips the hasNewCamera update
						// below.
						if (GeoUtil.getDistance(point.lati, point.longi, dog.lati / 100000.0, dog.longi / 100000.0) < 30L)
						{
							DogApp.currentDog = null;
							return;
						}
					}
				}
				// Nothing is spoken while another voice is playing or while muted.
				if (!VoicePlayer.isPlaying() && !service.voiceMuted)
				{
					boolean hasVoicePack = TtsConfig.isTtsAvailable();
					int speed = location.getSpeed();
					String playText = DogApp.speech.getPlayText(dog, speed, hasVoicePack);
					if (playText != null)
					{
						// This literal mutes instead of speaking, and the mute lasts until
						// handleLocation sees a different camera.
						if (playText.equals("\u53ee\u549a"))
						{
							service.voiceMuted = true;
						}
						else
						{
							String speech;
							boolean played;
							// Speaking needs both a voice pack and a non-null conversion.
							// Otherwise played stays false and the camera is neither counted nor
							// recorded.
							if (hasVoicePack && (speech = VoicePlayer.toSpeech(playText)) != null)
							{
								VoicePlayer.speak(service, speech, 10);
								played = true;
							}
							else
							{
								played = false;
							}
							// The count, route record and analytics happen once for each distinct
							// camera.
							if (played && !dog.equals(lastAlertedDog))
							{
								lastAlertedDog = dog;
								int alertCount = UserSettings.getInstance().getMonitorDogNum();
								UserSettings.getInstance().setMonitorDogNum(alertCount + 1);
								int gridVersion = GridDogDatabase.getGridVersion(dog.gridID);
								RtCamera camera = new RtCamera();
								// The id is version_grid_index, e.g. "12_345_0".
								camera.cmrID = String.format("%d_%d_%d", gridVersion, dog.gridID, dog.index);
								// Undoes the 100000 scaling for the route record.
								camera.cmrLon = dog.longi / 100000.0;
								camera.cmrLat = dog.lati / 100000.0;
								camera.cmrSubType = dog.type;
								camera.cmrMainType = 0;
								camera.cmrUgcType = 0;
								camera.cmrSpeedLimit = dog.speedLimit;
								camera.cmrAngle = dog.azimuth;
								DogApp.route.recordCamera(camera);
								// Simulated drives still record the camera on the route but skip
								// hit counting and analytics.
								if (!DogFragment.simulating)
								{
									service.countCameraHit(dog);
									MobclickAgent.onEvent(service, "58");
									if (dog != null)
									{
										SdAnalyticHelper.reportBroadcastEye(dog.type, dog.speedLimit, location.speed);
									}
								}
							}
						}
					}
				}
			}
			// If the previous camera was A and the new match is B or null, the flag is true; if it
			// is A again, or both are null, it is false.
			if (DogApp.currentDog != null && !DogApp.currentDog.equals(dog))
			{
				hasNewCamera = true;
			}
			else
			{
				hasNewCamera = false;
			}
			// lastMatchedDog already holds the new match here when one exists, so the pass report
			// uses it.
			if (service.voiceMuted && hasNewCamera)
			{
				service.voiceMuted = false;
				if (FlowSettings.getInstance().isAlternateTone())
				{
					VoicePlayer.playTone(service, SoundRes.cameraPassedAlt);
				}
				else
				{
					VoicePlayer.playTone(service, SoundRes.cameraPassed);
				}
				if (lastMatchedDog != null)
				{
					SdAnalyticHelper.reportPassEye(lastMatchedDog.type, lastMatchedDog.speedLimit, location.speed);
				}
			}
			// Updated last so that the comparison above uses the previous fix's camera.
			DogApp.currentDog = dog;
		}

		static void checkGridData(DogService service, ArrayList list)
		{
			// The warning is shown only while offline, only when the local database has no items
			// for the list, and only once.
			if (list != null && !service.networkErrorShown && !DeviceUtils.isNetworkAvailable())
			{
				if (GridDogDatabase.getGridItems(list) == null)
				{
					Toast.makeText(service,
							"\u7f51\u7edc\u9519\u8bef\uff0c\u65e0\u6cd5\u83b7\u53d6\u5f53\u524d\u6240\u5728\u4f4d\u7f6e\u7684\u7535\u5b50\u72d7\u6570\u636e\uff01",
							Toast.LENGTH_LONG).show();
					service.networkErrorShown = true;
					NetworkUtils.handleNetworkError(DogApp.appContext);
				}
			}
		}

		static void clearGridLoaded()
		{
			gridDataLoaded = false;
		}

		// Announces the built-in demo camera, moving it 60 m closer on each call.
		static void playDemoAlert(DogService service)
		{
			boolean played = true;
			// The copy is announced, so the countdown below only changes defaultDog. A fixed speed
			// of 20 is used.
			MatchResultDog dog = new MatchResultDog();
			dog.distance = service.defaultDog.distance;
			dog.speedLimit = service.defaultDog.speedLimit;
			dog.type = service.defaultDog.type;
			dog.violationNum = service.defaultDog.violationNum;
			dog.gridID = service.defaultDog.gridID;
			dog.index = service.defaultDog.index;
			if (!VoicePlayer.isPlaying() && !service.voiceMuted)
			{
				boolean hasVoicePack = TtsConfig.isTtsAvailable();
				String playText = DogApp.speech.getPlayText(dog, 20, hasVoicePack);
				if (playText != null)
				{
					if (playText.equals("\u53ee\u549a"))
					{
						service.voiceMuted = true;
					}
					else
					{
						// Unlike handleLocation, no voice-pack check is made before converting.
						String speech = VoicePlayer.toSpeech(playText);
						if (speech != null)
						{
							VoicePlayer.speak(service, speech, 10);
						}
						else
						{
							played = false;
						}
						if (played && !dog.equals(lastAlertedDog))
						{
							lastAlertedDog = dog;
							int alertCount = UserSettings.getInstance().getMonitorDogNum();
							UserSettings.getInstance().setMonitorDogNum(alertCount + 1);
							if (!DogFragment.simulating)
							{
								service.countCameraHit(dog);
								MobclickAgent.onEvent(service, "58");
							}
						}
					}
				}
			}
			DogApp.currentDog = dog;
			lastMatchedDog = dog;
			// Starting at 500, the calls announce 500, 440 and so on down to 20. That ninth call
			// drops to -40, which wraps back to 500 and clears nearGridArea.
			service.defaultDog.distance = service.defaultDog.distance - 60;
			if (service.defaultDog.distance < 0)
			{
				service.defaultDog.distance = 500;
				nearGridArea = false;
			}
		}

		static void loadGridData(DogService service, double longitude, double latitude)
		{
			if (!gridDataLoaded)
			{
				ArrayList<Integer> gridIds = DogApp.mapSheet.getAroundGridIDsByPt(ChannelUtil.dataPath, longitude, latitude, 3);
				ArrayList<GridItem> grids = GridDogDatabase.getGridItems(gridIds);
				// While simulating, the first successful grid lookup arms the demo camera at 500
				// m.
				if (DogFragment.simulating)
				{
					if (grids == null)
					{
						DogService.nearGridArea = false;
					}
					else if (!wasNearGrid)
					{
						DogService.nearGridArea = true;
						wasNearGrid = true;
						service.defaultDog.distance = 500;
					}
				}
				SetGridDataResultEnum result = DogApp.matcher.setGridData(grids);
				if (result.equals(SetGridDataResultEnum.SUCCESS))
				{
					gridDataLoaded = true;
				}
				else
				{
					gridDataLoaded = false;
					// A file-form error is treated as outdated local data. The toast appears once
					// while offline, then the database is reset and data for the latest version is
					// removed.
					if (result.equals(SetGridDataResultEnum.FILE_FORM_ERROR))
					{
						if (!expiredToastShown && !DeviceUtils.isNetworkAvailable())
						{
							Toast.makeText(service,
									"\u672c\u5730\u6570\u636e\u5df2\u8fc7\u671f\uff0c\u8bf7\u6253\u5f00\u79fb\u52a8\u7f51\u7edc\u83b7\u53d6\u6700\u65b0\u6570\u636e",
									Toast.LENGTH_SHORT).show();
							expiredToastShown = true;
						}
						// The version is read before the reset so that removeData targets it.
						String dataVersion = UserSettings.getInstance().getLatestGridVersion();
						GridDogDatabase.resetDatabase(service);
						GridDogDatabase.removeData(dataVersion);
					}
				}
			}
		}

		@Override
		public void onCreate()
		{
			super.onCreate();
			
			// Listens for call-state changes through PhoneStateWatcher.
			TelephonyManager telMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
      if ( null != telMgr){
          stateWatcher = new PhoneStateWatcher(this);
          telMgr.listen(stateWatcher, PhoneStateListener.LISTEN_CALL_STATE);
      }
      // Values for the demo camera, which playDemoAlert copies on each call.
      defaultDog = new MatchResultDog();
      defaultDog.distance = 500;
      defaultDog.speedLimit = 80;
      defaultDog.type = 1;
      defaultDog.violationNum = 4000; 
      defaultDog.gridID = 345;
      defaultDog.index = 0;
				
		}

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Undoes the observer and hook registration made in onStart.
        LocationTracker.getInstance(DogApp.appContext).removeObserver(locationListener);
        LocationHook.unregister();
        TelephonyManager telMgr = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // Unregisters only if onCreate managed to create the watcher.
        if (null != telMgr && null != stateWatcher) {
            telMgr.listen(stateWatcher, PhoneStateListener.LISTEN_NONE);
            stateWatcher = null;
        }
    }
		@Override
		public void onStart(Intent intent, int startId)
		{
			super.onStart(intent, startId);
        LocationTracker.getInstance(DogApp.appContext).addObserver(locationListener);
        if(UserSettings.getInstance().isRealtimeTraffic())
            LocationHook.register();
		}
		
		/**
		 * Cameras with gridID 0 are looked up in DogApp.zones by a 1-based index. Their play count
		 * is saved, and once it passes 10 without an upload (the 11th play), an upload starts.
		 */
		final void countCameraHit(MatchResultDog dog)
			{
				if(dog.gridID == 0)
					{
						SpeedCamera zone = (SpeedCamera)DogApp.zones.get(dog.index - 1);
						zone.playNum ++;
						DogApp.cacheStore.updateDog(zone);
						if(zone.isUpload == 0 && zone.playNum > 10)
							{
      									SyncManager.getInstance().uploadIdentifiedDog(zone, new DogUploadCallback(this, zone));
							}
					}
			}

		@Override
		public IBinder onBind(Intent intent)
		{
			// Returning null means clients cannot bind, so the service is used only by starting
			// it.
			return null;
		}
		
}
