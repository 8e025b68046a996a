/*
 * Shows recommended apps from RecommendActivity.adapterData as rows of icon, name and description,
 * recycling row views through SimpleItemHolder. Each row's click listener later finds the app's
 * link by matching the displayed name against recommendItems.
 */
package com.selranex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tingwuye.R;

public final class RecommendAdapter extends BaseAdapter {
	final RecommendActivity activity;

	public RecommendAdapter(RecommendActivity a, Context c) {
		activity = a;
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public final int getCount() {
		// A null data list shows as empty; getItem and getItemId give no data, because rows read
		// adapterData by position.
		return activity.adapterData != null ? activity.adapterData.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return 0L;
	}
	
	@Override
	public final View getView(int position, View convertview, ViewGroup parent) {
		SimpleItemHolder holder = null;
	    if (convertview == null) {
	        holder = new SimpleItemHolder();
	        
	        convertview = inflater.inflate(R.layout.item_recommend, null);		
	        holder.icon = (ImageView)convertview.findViewById(R.id.appimg);
	        holder.title = (TextView)convertview.findViewById(R.id.appname);
	        holder.subtitle = (TextView)convertview.findViewById(R.id.appinfo);
	        convertview.setTag(holder);
	       
	    } else {
	        holder = (SimpleItemHolder)convertview.getTag();
	    }
	    //设置内容
	    String content = (String) activity.adapterData.get(position).get("title");
	    holder.title.setText(content);
	    String info = (String) activity.adapterData.get(position).get("info");
	    holder.subtitle.setText(info);
	    String imgUrl = (String)activity.adapterData.get(position).get("img");
	    holder.icon.setTag(imgUrl);
		
	    // The image loader fetches the icon from imgUrl asynchronously into the recycled view.
	    ImageLoader.getInstance().displayImage(imgUrl, holder.icon);
	    //添加点击事件
		convertview.setOnClickListener(new RecommendItemClickListener(this));
		
	    return convertview;
	}
	
	private LayoutInflater inflater;
}
