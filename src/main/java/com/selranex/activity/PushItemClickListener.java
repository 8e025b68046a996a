/*
 * Handles a tap on one push row. It marks the message read, then opens what the message type
 * points to, starting screens from the adapter's activity.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selranex.DogApp;
import com.selranex.model.MessageItem;

//推送列表内的按钮，根据不同类型执行不同跳转
final class PushItemClickListener implements View.OnClickListener {
	/**
	 * Acts by message type: 0 opens the web URL, 1 opens the post by id, 2 goes to fetchPushAlbum.
	 * Other types are only marked read.
	 */
	final PushAdapter adapter;
	/**
	 * Index into pushItems fixed when the row was bound; the item at that index is read at tap
	 * time.
	 */
	private final int position;

	PushItemClickListener(PushAdapter a, int p) {
		adapter = a;
		position = p;
	}
	
	@Override
	public final void onClick(View v) {
		MessageItem item = adapter.activity.pushItems.get(position);
		//标记为已读
		if(item.getIsRead()==0) {
			// Read state is written to both the store and the item, then notifyDataSetChanged
			// rebinds the rows so the unread dot hides.
			DogApp.settingsStore.markMessageRead(item);
			item.markRead();
			adapter.activity.adapter.notifyDataSetChanged();
		}
		//获取推送类型并操作
		if(item.getMsgType() == 0) {
			// A type-0 message with a null or empty URL does nothing more.
			if(item.getWebUrl()!=null && item.getWebUrl().length()>0) {
				Intent intent = new Intent(adapter.activity, BrowserActivity.class); 
				intent.putExtra("url", item.getWebUrl()); 
				adapter.activity.startActivity(intent); 
			}
		}
		else if(item.getMsgType() == 1) {
			int pid = item.getPostId();
			if(pid !=  0) {
				Activity context = adapter.activity;
				Intent intent = new Intent(context, PostDetailActivity.class);
				intent.setAction("com.selranex.activity.PostDetailActivity.ReadWithPostID");
				intent.putExtra(PostDetailActivity.extraPostId, pid);
				context.startActivity(intent);
			}
		}
		else if(item.getMsgType() == 2) {
			int pushId = item.getPostId();
			PushActivity.fetchPushAlbum(adapter.activity, pushId);
		}
	}
}
