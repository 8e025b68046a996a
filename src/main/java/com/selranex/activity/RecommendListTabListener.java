/*
 * Second top tab of the recommendation screen. It marks the tab selected and shows the app list
 * instead of the web view. The first time it is opened with a network available, it starts the
 * recommendation load.
 */
package com.selranex.activity;

import android.view.View;
import android.widget.Toast;

import com.selranex.settings.DeviceUtils;
import com.selranex.task.TrafficApi;

//顶部的标签，第2个，客户端推荐
final class RecommendListTabListener implements View.OnClickListener {
	final RecommendActivity activity;

	RecommendListTabListener(RecommendActivity a) { activity = a; }

	@Override
	public final void onClick(View v) {
		activity.promotionsButton.setSelected(false);
		activity.recommendButton.setSelected(true);
		//更新列表
		activity.recommendListView.setVisibility(View.VISIBLE);
		activity.promotionsWebView.setVisibility(View.GONE);
		//第一次切换过来才加载数据
		if(!activity.recommendLoaded) {
			if(DeviceUtils.isNetworkAvailable()) {
				TrafficApi.getInstance();
				activity.loadTask = TrafficApi.getRecommendation();
				activity.loadTask.setListener(activity);
				activity.loadTask.execute();
				// The flag is set only after the task starts, so a tap while offline shows the
				// toast and a later tap tries again.
				activity.recommendLoaded = true;
			}
			else {
				Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
