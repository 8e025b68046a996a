/*
 * Holds the views of one push row, kept as the row's tag so the view lookups run once per inflated
 * view.
 */
package com.selranex.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class PushViewHolder {
	public ImageView unreadImage;
	public TextView content; //推送内容
	public TextView time;  //推送发送时间
	public ImageView goImage;
	public ImageView image;  //推送的图片
}
