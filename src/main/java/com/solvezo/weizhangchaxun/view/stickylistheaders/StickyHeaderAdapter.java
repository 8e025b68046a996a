package com.solvezo.weizhangchaxun.view.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter whose rows fall into groups; rows with the same header id share one header.
 */
public interface StickyHeaderAdapter {
	long getHeaderId(int position);

	View getHeaderView(int position, View convertView, ViewGroup parent);
}
