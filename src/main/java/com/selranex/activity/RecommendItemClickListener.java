/*
 * Opens a recommended app's page in BrowserActivity when its row is tapped, looking up the link by
 * the row's displayed name.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selranex.model.RecommendItem;
import com.selranex.util.ApiParams;
import com.tingwuye.R;

//title和内容的点击事件
final class RecommendItemClickListener implements View.OnClickListener {
	final RecommendAdapter adapter;

	RecommendItemClickListener(RecommendAdapter a) { adapter = a; }

	@Override
	public final void onClick(View v) {
		TextView tv = (TextView)v.findViewById(R.id.appname); //获取title
		final int ITEMS_SIZE = adapter.activity.recommendItems.size();
		String content = "";
		// Linear search: the first item whose title equals the shown text wins, so duplicate
		// titles open the first item's URL.
		for (int c = 0; c < ITEMS_SIZE; c++) {
			RecommendItem item = adapter.activity.recommendItems.get(c);
			if (item.title.equals(tv.getText())) {
				content = item.appUrl; //找到title，根据对应的值获取相应的URL
				break;
			}
		}
			
		//如果有URL，就跳转到网页界面
		if (content.length() > 0) {
			content = ApiParams.appendParams(content, null);
			Intent intent = new Intent(adapter.activity, BrowserActivity.class);
			intent.putExtra("url", content);
			adapter.activity.startActivity(intent);
		}
	}
}
