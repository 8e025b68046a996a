/*
 * Holds one post row's views, looked up once by PostAdapter on inflation.
 */
package com.selranex.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PostViewHolder {
	TextView titleView;
	ImageView imageView;
	TextView authorView;
	TextView contentView;
	TextView dateView;
	TextView commentCountView;
}
