/*
 * Binds PushActivity's push message list to rows. Each row shows the text, an unread dot, a
 * formatted time, an optional image loaded by URL, and an arrow when the message leads somewhere.
 * Rows are recycled through PushViewHolder, and each bind attaches a new PushItemClickListener for
 * its position. Binding can itself mark a message read in the settings store.
 */
package com.selranex.activity;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.DogApp;
import com.selranex.util.TimeUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tingwuye.R;

public final class PushAdapter extends BaseAdapter {
	final PushActivity activity;

	public PushAdapter(PushActivity a, Context c) {
		activity = a;
		inflater = LayoutInflater.from(c);
	}
	
	@Override
	public final int getCount() {
		// A null list shows as empty; getItem and getItemId return no data, because rows read
		// pushItems by position.
		return activity.pushItems != null ? activity.pushItems.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) {
		return null;
	}
	
	@Override
	public final long getItemId(int position) {
		return 0L;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertview, ViewGroup parent) {
		PushViewHolder holder = null;
	    if (convertview == null) {
	        holder = new PushViewHolder();	        
	        convertview = inflater.inflate(R.layout.item_push, null);		
	        holder.unreadImage = (ImageView)convertview.findViewById(R.id.img_unread);
	        holder.content = (TextView)convertview.findViewById(R.id.push_content);
	        holder.time = (TextView)convertview.findViewById(R.id.push_time);
	        holder.goImage = (ImageView)convertview.findViewById(R.id.go_img);
	        holder.image = (ImageView)convertview.findViewById(R.id.push_img);
	        holder.image.setAdjustViewBounds(true);//允许ImageView调整自己的边界来保持图片的纵横比例
			DisplayMetrics dm = new DisplayMetrics();
			activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The image may grow to 90% of the screen width (for example 972 of 1080 pixels) and
			// to the full screen height.
			holder.image.setMaxWidth((int)(dm.widthPixels * 0.90));
			holder.image.setMaxHeight(dm.heightPixels);
	        convertview.setTag(holder);	       
	    } else {
	        holder = (PushViewHolder)convertview.getTag();
	    }

	    int isRead = activity.pushItems.get(position).getIsRead();
	    //设置内容
	    String content = activity.pushItems.get(position).getContent();
	    holder.content.setText(content);
	    //是否已读
	    if (isRead==1) {
	    	// INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
	    	holder.unreadImage.setVisibility(ImageView.INVISIBLE);
	    } else {
	    	holder.unreadImage.setVisibility(ImageView.VISIBLE);
	    }
	    
	    // An unread type-0 message without a web URL has nothing to open on click, so showing it
	    // is enough to mark it read in the store. The in-memory item is not changed here, so the
	    // dot still shows in this bind.
	    if (isRead==0 && activity.pushItems.get(position).getMsgType()==0 && TextUtils.isEmpty(activity.pushItems.get(position).getWebUrl())) { //获取是否有推送消息
		    //设置为自动已读数据库
	    	DogApp.settingsStore.markMessageRead(activity.pushItems.get(position));
	    }

	    //设置发送时间
		String showTime = TimeUtils.formatMinute(activity.pushItems.get(position).getTime());
		holder.time.setText(showTime);
		
		//获取图片URL
		String imageUrl = activity.pushItems.get(position).getImageUrl();
		if (!TextUtils.isEmpty(imageUrl)) {			
			holder.image.setVisibility(View.VISIBLE);
			holder.image.setTag(imageUrl);
			ImageLoader.getInstance().displayImage(imageUrl, holder.image);
		} else {
			holder.image.setVisibility(View.GONE);
		}
		// The arrow shows when there is a web URL or the message is type 1; other rows hide it.
		if(TextUtils.isEmpty(activity.pushItems.get(position).getWebUrl()) && activity.pushItems.get(position).getMsgType()!=1) {
			holder.goImage.setVisibility(View.GONE);
		} else {
			holder.goImage.setVisibility(View.VISIBLE);
		}
	    //添加点击事件
		convertview.setOnClickListener(new PushItemClickListener(this, position));
	    return convertview;
	}
	
	private LayoutInflater inflater;
}
