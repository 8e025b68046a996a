/*
 * Holds the icon, title and subtitle views of one list row.
 */
package com.selranex.activity;

import android.widget.ImageView;
import android.widget.TextView;

public final class SimpleItemHolder {
	public ImageView icon;
	public TextView title;
	public TextView subtitle;
}
