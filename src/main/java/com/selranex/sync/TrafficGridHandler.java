/*
 * Handles a traffic-grid download: the reply's Version becomes the latest grid version in
 * UserSettings, each TrafficGrids entry that GridInfo.parseJson accepts is saved through the
 * profile store's insertGrids, and DogService.resetGridLoaded is then called. The finally block
 * always calls SyncManager.onTrafficGridsLoaded, even after a JSONException or a rejected reply.
 */
package com.selranex.sync;

import com.selranex.DogApp;
import com.selranex.DogService;
import com.selranex.model.GridInfo;
import com.selranex.settings.UserSettings;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线程获取结果返回到后的处理类
 * 
 */
final class TrafficGridHandler extends TaskListenerAdapter {

	/** 拥有者 */
	final SyncManager owner;

	/**
	 * 构造函数.
	 * 
	 * @param mgr
	 *            {@code SyncManager}对象
	 */
	TrafficGridHandler(final SyncManager mgr) {
		super();
		this.owner = mgr;
	}

	/**
	 * 处理网格数据任务的结果.
	 * 
	 * @param task
	 *            线程任务
	 * @param result
	 *            线程执行结果
	 * @param resp
	 *            HTTP返回结果
	 */
	@Override
	public final void onFinish(final CancellableTask task, final TaskResult result, final HttpResult resp) {
		try {
			final JSONObject json = ResponseParser.parseResult(resp);
			if (json != null) { // 服务器返回如期的成功
				
				// 保存当前的数据版本号
				if (json.has("Version")) {
					final String verStr = json.getString("Version");
					// Saved before the grids are parsed, so a JSONException below leaves the new
					// version recorded with no new grid rows.
					UserSettings.getInstance().setLatestGridVersion(verStr);
				}

				// 解析所有的测速信息项并保存到数据库
				if (json.has("TrafficGrids")) {
					// 解析服务器返回的结果，转换成固定格式
					final ArrayList<GridInfo> grids = new ArrayList<GridInfo>();

					final JSONArray jsonArray = json.getJSONArray("TrafficGrids");
					for (int i = 0; i < jsonArray.length(); ++i) {
						final JSONObject jsonData = (JSONObject) jsonArray.get(i);
						final GridInfo grid = new GridInfo();
						if (grid.parseJson(jsonData)) {
							grids.add(grid);
						}
					}

					// 保存到数据库里
					DogApp.profileStore.insertGrids(grids);
					DogService.resetGridLoaded(); // 网格数据加载完成
				}
			}
		} catch (final JSONException e) {
			e.printStackTrace();
		} finally {
			SyncManager.onTrafficGridsLoaded(owner);
		}
		
	}

}
