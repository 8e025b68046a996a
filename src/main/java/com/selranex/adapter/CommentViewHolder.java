package com.selranex.adapter;

import android.widget.TextView;

/**
 * Holds one comment row's views, looked up once by CommentAdapter.
 */
final class CommentViewHolder {
	TextView contentView;
	TextView timeView;
	TextView replyView;
}
