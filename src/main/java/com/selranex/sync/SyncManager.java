/*
 * Central sync entry point, held as a lazily created singleton, that starts server requests
 * through the traffic API and attaches result handlers. Several request kinds keep their task in a
 * field and start a new one only when no earlier one is RUNNING and the network is available;
 * static hooks later clear those fields. Batch methods upload pending user-marked cameras, camera
 * reports and files in capped rounds, each task with its own per-item handler. User-info setup has
 * two steps: fetchUserInfo sends the user info, and runEnableStep2 then sends the nickname, with
 * onEnableSettingDone clearing both fields.
 */
package com.selranex.sync;

import android.util.Log;

import com.selranex.DogApp;
import com.selranex.location.LocationTracker;
import com.selranex.location.MyLocation;
import com.selranex.model.DataFile;
import com.selranex.model.GridDog;
import com.selranex.model.SpeedCamera;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TrafficApi;
import com.selranex.util.CoordConvertHelper;
import com.galradex.AppPaths;
import com.galradex.analytics.SdAnalyticHelper;

import java.io.File;
import java.util.ArrayList;

public final class SyncManager {

	private static SyncManager instance = null;

	/**
	 * Package-visible task fields. A non-null field whose task is still RUNNING blocks a new
	 * request of that kind.
	 */
	HttpRequestTask checkMonitorTask;
	HttpRequestTask gridMonitorTask;
	HttpRequestTask uploadTrackTask;
	HttpRequestTask userInfoTask;
	HttpRequestTask personalInfoTask;
	private HttpRequestTask fileUploadTask;
	private HttpRequestTask uploadCameraTask;
	private HttpRequestTask addCameraTask;
	private HttpRequestTask addIdentifiedDogTask;
	/**
	 * Static path of the track file most recently passed to uploadTrackFile.
	 */
	static String trackFilePath = null;
	/**
	 * Static name of the file most recently passed to uploadVideoFile.
	 */
	static String lastFileName = null;
	/**
	 * Shared handlers are created once per manager and reused by every request of their kind.
	 * Per-item handlers for cameras and files are instead created for each task.
	 */
	private TaskListener userInfoCallback = new UserInfoCallback(this);
	private TaskListener enableStep1Handler = new EnableSettingStep1Handler(
			this);
	private TaskListener enableStep2Handler = new EnableSettingStep2Handler(
			this);
	private TaskListener configJsonHandler = new ConfigJsonHandler(this);
	private TaskListener trafficGridHandler = new TrafficGridHandler(this);

	private TaskListener uploadHandler = new UploadHandler(this);
	private TaskListener deleteFileHandler = new DeleteFileHandler(this);
	
	public static SyncManager getInstance() {
		if (instance == null)
			instance = new SyncManager();
		return instance;
	}

	/**
	 * 批量上传用户标记设备
	 */
	public final void uploadPendingData() {
		// 批量更新
		if (UserSettings.getInstance().isReuploadAddDog()) {
			DogApp.cacheStore.resetUploadFlags();
			UserSettings.getInstance().disableReuploadAddDog();
		}
		int batch = 0;
		ArrayList<SpeedCamera> camerasToUpdate = DogApp.cacheStore
				.getDogsToUpload();
		// Each camera to update gets its type code and a distorted map position, then its own
		// modify request. The count is checked after incrementing, so the loop stops after the
		// 31st request (31 > 30).
		if (camerasToUpdate != null) {
			for (SpeedCamera camera : camerasToUpdate) {
				int cameraType = SpeedCamera.typeCode(camera.type,
						camera.speedLimit);
				double[] distortedPos = CoordConvertHelper.getDistortedPos(
						camera.longi, camera.lati);
				// The distorted position goes into the map fields: index 1 to mapLatitude, index 0
				// to mapLongitude.
				camera.mapLatitude = (float) distortedPos[1];
				camera.mapLongitude = (float) distortedPos[0];
				HttpRequestTask task = TrafficApi.getInstance().userModifyCamera(camera,
						cameraType);
				task.setListener(new MarkIsUploadHandler(this, camera));
				task.execute();
				batch++;
				if (batch > 30)
					break;
			}
		}
		// 批量添加
		batch = 0;
		ArrayList<SpeedCamera> camerasToAdd = DogApp.cacheStore
				.getDogsNotUploaded();
		if (camerasToAdd != null) {
			for (SpeedCamera camera : camerasToAdd) {
				uploadDog(camera);
				batch++;
				if (batch > 30)
					break;
			}
		}

	}

	/**
	 * 上传记录文件或者摄像头文件
	 */
	public final void uploadVideoFile(String filePath) {
		// Only one video or record file upload runs at a time; a call made while one is RUNNING is
		// dropped, not queued.
		if (fileUploadTask == null
				|| fileUploadTask.getStatus() != HttpRequestTask.Status.RUNNING) {
			if (DeviceUtils.isNetworkAvailable()) {
				File file = new File(filePath);
				lastFileName = file.getName();
				// Paths containing ".camera" are sent as file type 1, and all others as type 0.
				int fileType = filePath.contains(".camera") ? 1 : 0;
				fileUploadTask = TrafficApi.getInstance().uploadRouteFile(file, fileType,
						lastFileName);
				fileUploadTask.setListener(uploadHandler);
				fileUploadTask.execute();
			}
		}
	}

	/**
	 * 上传所有摄像头数据
	 */
	public final void uploadAllCameras() {
		// Every camera report not yet uploaded is sent as its own request, with no location and no
		// cap.
		ArrayList<GridDog> dogs = DogApp.dogListStore.getNotUploaded();
		if (dogs != null) {
			for (GridDog dog : dogs) {
				uploadCameraAt(dog, null);
			}
		}
	}

	/**
	 * 标记位置有偏差
	 */
	public final void uploadCameraAt(GridDog dog, MyLocation loc) {
		// Each report gets its own callback holding the camera, so the right record is updated
		// when the reply arrives.
		HttpRequestTask task = TrafficApi.getInstance().reportErrorCamera(loc, dog);
		task.setListener(new UploadCallback(this, dog));
		task.execute();
	}

	/**
	 * 上传gps tracklog
	 */
	public final void uploadTrackFile(String filePath) {
		// A call made while the previous track upload is RUNNING is only logged. Without a network
		// nothing happens, and trackFilePath keeps its old value.
		if (uploadTrackTask != null
				&& uploadTrackTask.getStatus() == HttpRequestTask.Status.RUNNING) {
			Log.i("uploadTrackFileTask", "Already running");
		} else if (DeviceUtils.isNetworkAvailable()) {
			trackFilePath = filePath;
			File file = new File(filePath);
			uploadTrackTask = TrafficApi.getInstance().uploadUserTrack(file);
			uploadTrackTask.setListener(deleteFileHandler);
			uploadTrackTask.execute();
			
			// The trace report is made only when the upload was actually started.
			SdAnalyticHelper.reportTrace();
		}
	}

	/**
	 * 查询用户信息
	 */
	public final void fetchUserInfo() {
		// This needs both a system ID and a network. The reply goes to the first enable-setting
		// handler, and the nickname step is started separately through runEnableStep2.
		if (UserSettings.getInstance().getSystemID() != null
				&& DeviceUtils.isNetworkAvailable()) {
			userInfoTask = TrafficApi.getInstance().uploadUserInfo();
			userInfoTask.setListener(enableStep1Handler);
			userInfoTask.execute();
		}
	}

	/**
	 * 查询最新的摄像头数据版本
	 */
	public final void checkMonitorData() {
		if (checkMonitorTask != null
				&& checkMonitorTask.getStatus() == HttpRequestTask.Status.RUNNING) {
			Log.i("checkMonitorDataTask", "Already running");
		} else if (DeviceUtils.isNetworkAvailable()) {
			// The stored report version is passed to the latest-version query.
			String version = UserSettings.getInstance().getReportVersion();
			checkMonitorTask = TrafficApi.getInstance().getLatestSpeedCameraVersion(version);
			checkMonitorTask.setListener(configJsonHandler);
			checkMonitorTask.execute();
		}
	}

	/**
	 * 查询网格内的摄像头数据
	 */
	public final void getGridMonitorData(String offsets) {
		// A null offsets string skips the request silently.
		if (offsets != null) {
			if (gridMonitorTask != null
					&& gridMonitorTask.getStatus() == HttpRequestTask.Status.RUNNING) {
				Log.i("getGridMonitorDataTask", "Already running");
			} else if (DeviceUtils.isNetworkAvailable()) {
				gridMonitorTask = TrafficApi.getInstance().getCameras(offsets);
				gridMonitorTask.setListener(trafficGridHandler);
				gridMonitorTask.execute();
			}
		}
	}

	/**
	 * 上传个人信息
	 */
	public final void uploadPersonalInfo(String info, TaskListener callback) {
		// This uses the same single-flight guard as the other tasks, and the caller's listener
		// receives the result directly.
		if (personalInfoTask != null
				&& personalInfoTask.getStatus() == HttpRequestTask.Status.RUNNING) {
			Log.i("mUploadPersonalInfotask", "Already running");
		} else if (DeviceUtils.isNetworkAvailable()) {
			personalInfoTask = TrafficApi.getInstance().personalInfoUpdate(info);
			personalInfoTask.setListener(callback);
			personalInfoTask.execute();
		}
	}

	/**
	 * 上传轨迹文件(跳过当前正在写入的文件)
	 */
	public final void uploadTracks() {
		// Files in the record directory are uploaded with one request each, skipping the file the
		// tracker is writing now. Each file is deleted by its callback once its reply parses.
		File trackDir = new File(AppPaths.recordDir);
		File[] files = trackDir.listFiles();
		if (files != null) {
			int uploadFiles = 0;
			for (File f : files) {
				if (!f.getPath().equals(LocationTracker.currentTrackFile)) {
					HttpRequestTask task = TrafficApi.getInstance().uploadUserTrack(f); // 上传路线
					task.setListener(new FileDeleteCallback(this, f));
					task.execute();
					uploadFiles++;
					// Only started uploads are counted, so the skipped current file does not use
					// up one of the three.
					if (uploadFiles == 3)
						break;
				}
			}
		}
	}

	/**
	 * 上传记录文件(wifi环境下最多上传10条，否则最多上传3条)
	 */
	public final void uploadFiles() {
		File recordDir = new File(AppPaths.recordDir);
		File[] files = recordDir.listFiles();
		if (files != null) {
			int uploadFiles = 0;
			// 非wifi
			int uploadLimit = 3;
			// wifi
			if (DeviceUtils.getNetworkTypeCode() == 2) {
				uploadLimit = 10;
			}
			for (File f : files) {
				String filePath = f.getPath();
				DataFile dataFile = DogApp.routeStore.getFile(f
						.getName());
				// Only files that have a route-store entry not marked uploaded (isUpload != 1) are
				// sent; files without an entry are skipped.
				if (dataFile != null && (dataFile == null
						|| dataFile.isUpload != 1)) {
					String fileName = f.getName();
					int fileType = filePath.contains(".camera") ? 1 : 0;
					HttpRequestTask task = TrafficApi.getInstance().uploadRouteFile(f,
							fileType, fileName);
					// Each file gets its own handler holding that file.
					task.setListener(new FileUploadHandler(this, f));
					task.execute();
					uploadFiles++;
					if (uploadFiles == uploadLimit)
						break;
				}
			}
		}
	}

	/**
	 * 上传识别地址
	 */
	public final void uploadIdentifiedDog(SpeedCamera camera,
			TaskListener callback) {
		// A null camera is ignored, and a second call while the previous request is RUNNING is
		// only logged.
		if (camera != null) {
			if (addIdentifiedDogTask != null
					&& addIdentifiedDogTask.getStatus() == HttpRequestTask.Status.RUNNING) {
				Log.i("addIdentifiedDogTask", "is running");
			} else if (DeviceUtils.isNetworkAvailable()) {
				addIdentifiedDogTask = TrafficApi.getInstance()
						.addUserIdentifiedSpeedCamera(camera);
				addIdentifiedDogTask.setListener(callback);
				addIdentifiedDogTask.execute();
			}
		}
	}

	/** 配置查询结束, 允许下一次查询 */
	static void onConfigLoaded(SyncManager mgr) {
		// Clearing the field lets the next checkMonitorData call start without depending on the
		// old task's status.
		mgr.checkMonitorTask = null;
	}

	/** 网格数据下载结束, 允许下一次下载 */
	static void onTrafficGridsLoaded(SyncManager mgr) {
		mgr.gridMonitorTask = null;
	}

	/** 轨迹或行程文件上传结束: 已结束的任务不再挡住下一次上传 */
	static void onUploadFinished(SyncManager mgr) {
		// Only tasks whose status is FINISHED are cleared, so a task still RUNNING keeps blocking
		// new uploads.
		if (mgr.uploadTrackTask != null
				&& mgr.uploadTrackTask.getStatus() == HttpRequestTask.Status.FINISHED) {
			mgr.uploadTrackTask = null;
		}
		if (mgr.fileUploadTask != null
				&& mgr.fileUploadTask.getStatus() == HttpRequestTask.Status.FINISHED) {
			mgr.fileUploadTask = null;
		}
	}

	/** 用户设置上传后的第二步: 上传个人信息(昵称) */
	static void runEnableStep2(SyncManager mgr) {
		// Without a network the nickname step is not started.
		if (DeviceUtils.isNetworkAvailable()) {
			mgr.personalInfoTask = TrafficApi.getInstance().personalInfoUpdate(
					UserSettings.getInstance().getNickName());
			mgr.personalInfoTask.setListener(mgr.enableStep2Handler);
			mgr.personalInfoTask.execute();
		}
	}

	/** 用户信息上传两步结束 */
	static void onEnableSettingDone(SyncManager mgr) {
		// Clearing both fields ends the two-step sequence, so fetchUserInfo and uploadPersonalInfo
		// start from empty fields.
		mgr.userInfoTask = null;
		mgr.personalInfoTask = null;
	}

	/**
	 * 上传地标
	 */
	public final void uploadDog(SpeedCamera camera) {
		// The type code combines the camera's type and speed limit and is sent as a string. Each
		// camera gets its own handler bound to it.
		int typeCode = SpeedCamera.typeCode(camera.type, camera.speedLimit);
		HttpRequestTask task = TrafficApi.getInstance().userAddCamera(camera,
				String.valueOf(typeCode));
		task.setListener(new MarkIsUploadedHandler(this, camera));
		task.execute();
	}
}
