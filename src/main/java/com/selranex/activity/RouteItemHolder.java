/*
 * Holds the views of one route row, so RouteAdapter can rebind a recycled row without looking up
 * its children again.
 */
package com.selranex.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.selranex.ui.OnOffView;

public final class RouteItemHolder {
	public TextView dayText;
	public TextView monthText;
	public TextView areaText;
	public TextView timeText;
	public TextView distanceText;
	public ImageView goIcon;
	public OnOffView deleteToggle;
}
