/*
 * Lists recorded trips stored as .route files, merging segment files of the same route into one
 * row, and lets the user sync or delete them. loadRoutes decodes the directory's files through
 * DogApp.route and totals each route's segments into routeItems for RouteAdapter. It starts an
 * address lookup for rows whose area is still unknown. setEditMode switches the header button and
 * delete bar between sync mode and select/delete mode, and back leaves edit mode first.
 */
package com.selranex.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.selranex.DogApp;
import com.selranex.model.DataFile;
import com.selranex.model.RemoteDataFile;
import com.selranex.route.RouteItem;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.AddressLookupTask;
import com.selranex.task.DownloadTask;
import com.fenrator.route.RouteFileData;
import com.galradex.AppPaths;
import com.tingwuye.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class RouteActivity extends AmapActivity {

	private ListView routeListView = null;

	ArrayList<RouteItem> routeItems = null;
	/**
	 * Ids picked in edit mode; cleared whenever edit mode is turned off.
	 */
	Set<Integer> selectedIds = new HashSet<Integer>();
	ArrayList<DataFile> routeFiles = null;
	private View deleteContainer = null;
	boolean editMode = false;
	RouteAdapter adapter = null;
	SeekBar progressSeekBar = null;

	// 非wifi网络时先提示用户再同步。
	static void confirmSync(RouteActivity activity, ArrayList<RemoteDataFile> files) {
		// Shows the dialog unless the network type code is 2; only the dialog's positive button
		// runs the sync, through ApplyListListener.
		if (2 != DeviceUtils.getNetworkTypeCode()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("温馨提示")
					.setMessage("当前为非wifi环境，同步行程可能会耗费流量?");
			builder.setPositiveButton("同步", new ApplyListListener(activity, files)).setNegativeButton("取消", null)
					.create();
			builder.show();
		} else {
			activity.syncRoutes(files);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_route);
		initHeader();
		initContent();

		this.loadRoutes();
	}

	final void loadRoutes() {
		// Cleared first, so when no files are found routeItems stays null and the adapter is not
		// notified.
		this.routeItems = null;
		ArrayList<String> routeFilePaths = null;

		File routeDir = new File(AppPaths.routeDirPath);
		File[] files = routeDir.listFiles();
		if (files != null && files.length > 0) {
			routeFilePaths = new ArrayList<String>();
			ArrayList<DataFile> routeFiles = new ArrayList<DataFile>();

			for (File file : files) {
				if (file.isFile()) {
					String strFileName = file.getName();
					// Matches any name containing .route, not only names ending in it.
					if (strFileName != null && strFileName.contains(".route")) {
						DataFile dataFile = new DataFile();
						dataFile.fileName = file.getName();
						routeFiles.add(dataFile);
					}
				}
			}

			Collections.sort(routeFiles);
			for (DataFile dataFile : routeFiles) {
				// Plain concatenation, so routeDirPath must already end with a separator.
				routeFilePaths.add(AppPaths.routeDirPath + dataFile.fileName);
			}
		}

		if (routeFilePaths == null || routeFilePaths.size() == 0) {
			this.showToast("暂时没有行程数据");
			return;
		}

		this.routeItems = new ArrayList<RouteItem>();
		ArrayList<RouteFileData> routeFileDatas = DogApp.route.decodeRouteFiles(routeFilePaths, false);

		//按路线ID合并各段数据。
		Set<String> routeIds = new LinkedHashSet<String>();
		// The LinkedHashSet drops repeated ids and keeps them in first-seen order, which becomes
		// the row order.
		for (RouteFileData data : routeFileDatas) {
			routeIds.add(data.routeID);
		}

		ArrayList<RouteFileData> routeDatas = new ArrayList<RouteFileData>();
		for (String routeId : routeIds) {
			RouteFileData data = new RouteFileData();
			data.routeID = routeId;
			routeDatas.add(data);
		}

		for (RouteFileData data1 : routeFileDatas) {

			// indexOf relies on RouteFileData equality to match a segment to its merged entry;
			// with no equal entry it returns -1 and get throws.
			RouteFileData routeData = routeDatas.get(routeDatas.indexOf(data1));
			// Start time and position come from the first segment whose sTime is nonzero. End
			// position and eTime are overwritten by each segment, so the last one decoded wins.
			if (routeData.sTime == 0) {
				routeData.sTime = data1.sTime;
				routeData.sLongi = data1.sLongi;
				routeData.sLati = data1.sLati;
			}
			routeData.mileage += data1.mileage;
			routeData.costTime += data1.costTime;
			routeData.ptsNum += data1.ptsNum;
			routeData.eLongi = data1.eLongi;
			routeData.eLati = data1.eLati;
			routeData.maxSpeed = routeData.maxSpeed < data1.maxSpeed ? data1.maxSpeed : routeData.maxSpeed;
			// Average speed is recomputed from the running totals, and zero cost time gives 0. For
			// example, segments with mileage 10 and 20 and costTime 2 and 3 give 30 / 5 = 6.
			if (routeData.costTime == 0) {
				routeData.averSpeed = 0;
			} else {
				routeData.averSpeed = routeData.mileage / routeData.costTime;
			}
			//最后结束的.
			routeData.eTime = data1.eTime;
		}

		for (RouteFileData data1 : routeDatas) {
			RouteItem item = new RouteItem();

			item.routeID = data1.routeID;
			// Times are scaled by 1000; for example, sTime 100 and eTime 160 give a time of 60000.
			item.date = data1.sTime * 1000L;
			item.distance = data1.mileage;
			item.time = (data1.eTime - data1.sTime) * 1000;
			item.where = "未知";

			//查询地点.
			String route = data1.routeID + "_" + data1.order + ".route";
			DataFile dataFile = DogApp.routeStore.getFile(route);
			if (dataFile != null) {
				item.where = dataFile.area;

				// Only rows whose stored area equals the default start an asynchronous lookup from
				// the start and end coordinates; RouteWhereCallback receives the row and the file
				// name.
				if (item.where.equals("未知")) {
					AddressLookupTask addressLookupTask = new AddressLookupTask(data1.sLongi, data1.sLati, data1.eLongi, data1.eLati);
					addressLookupTask.callback = new RouteWhereCallback(this, item, route);
					addressLookupTask.execute();
				}
			}

			this.routeItems.add(item);
		}

		this.adapter.notifyDataSetChanged();
	}

	@Override
	protected final void initContent() {
		super.initContent();
		this.setTitleRes(R.string.my_track);

		this.deleteContainer = this.findViewById(R.id.container_delete);

		// adapter and deleteContainer must be assigned before the setEditMode call below, which
		// uses both.
		this.adapter = new RouteAdapter(this, this);
		this.routeListView = (ListView) this.findViewById(R.id.track_listview);
		this.routeListView.setAdapter(this.adapter);
		this.progressSeekBar = (SeekBar) this.findViewById(R.id.progress_loading);
		this.progressSeekBar.setMax(100);

		this.setEditMode(false);
	}

	public final void syncRoutes(ArrayList<RemoteDataFile> files) {
		DownloadTask downloadTask = new DownloadTask(files);
		downloadTask.setListener(new RouteSyncProgressListener(this));
		downloadTask.execute();
	}

	public final void setEditMode(boolean isEdit) {
		this.editMode = isEdit;
		if (this.editMode) {
			this.setRightButtonVisibility(View.VISIBLE);
			this.setRightText("全选");
			setRightClickListener(new SelectAllClickListener(this));
			deleteContainer.setVisibility(View.VISIBLE);
			deleteContainer.setOnClickListener(new DeleteClickListener(this));
		} else {
			// Leaving edit mode drops the selection; the right button is hidden and then shown
			// again as the sync button.
			this.selectedIds.clear();

			// 隐藏“全选”按钮。
			this.setRightButtonVisibility(View.GONE);
			// 隐藏底部删除按钮。
			deleteContainer.setVisibility(View.GONE);

			this.setRightButtonVisibility(View.VISIBLE);
			this.setRightText("同步");
			setRightClickListener(new SyncClickListener(this));
		}

		// Redraws the rows so they reflect the new mode.
		this.adapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		if (this.editMode) {
			this.setEditMode(false);
		} else {
			super.onBackPressed();
		}
	}
}
