/*
 * Static helpers that start activities by building an Intent with a target class and one extra,
 * plus a short toast helper. openImageDialog passes the URL under the key img_url, which the zoom
 * click listener reads back from the dialog's intent.
 */
package com.selranex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.selranex.activity.PostDetailActivity;
import com.selranex.activity.PostListActivity;
import com.selranex.model.Post;
import com.selranex.model.Topic;

/**
 * STORE some commonly page routes
 * 
 */
public final class Navigator {

	public static void openPostDetail(Activity context,Post post){
		Intent intent = new Intent(context,PostDetailActivity.class);
		intent.setAction("com.selranex.activity.PostDetailActivity.ReadWithPost");
		intent.putExtra(PostDetailActivity.extraPost, post);
		context.startActivity(intent);
	}
	
	public static void openPostList(Activity context, Topic topic) {
		Intent intent = new Intent(context, PostListActivity.class);
		intent.putExtra(PostListActivity.topicTypeExtra, topic);
		context.startActivity(intent);
	}
	
	public static void openImageDialog(Context context,String imgUrl) {
		Intent intent = new Intent(context, ImageDialog.class);
		intent.putExtra("img_url", imgUrl);
		context.startActivity(intent);
	}
	
	/**
	 * The toast text is the given string itself, so the image handlers use it to show the failing
	 * URL.
	 */
	public static void showToast(Context context,String imgUrl) {
		Toast.makeText(context, imgUrl, Toast.LENGTH_SHORT).show();
	}
}
