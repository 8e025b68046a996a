package com.selranex.db;

import android.provider.BaseColumns;

/**
 * push message column array for database operations
 */
public final class PushMsgColumns implements BaseColumns {
	/**
	 * Projection for PushMsgTab queries. Its order differs from the column order in CREATE TABLE.
	 */
	public static final String columns[] = { 
		_ID, "time", "content", "image_url",
			"web_url", "msg_type", "post_id", "is_read" };
}
