/*
 * Compound view that inflates a list layout into itself and exposes its list view. Its title bar
 * is set to a mode without buttons and starts with the settings title, which setTitle can replace.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.solvezo.weizhangchaxun.view.TitleBarView;
import com.tingwuye.R;

public class ListviewLayout extends LinearLayout{
	private ListView listView;
	private TitleBarView titleBar;
	public ListviewLayout(Context context) {
		super(context);
		init(context);
	}
	public ListviewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	
	
	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// Inflating with this view as the root attaches the layout to it and returns this view
		// itself, so the cast is to this LinearLayout.
		LinearLayout view = (LinearLayout) (inflater.inflate(R.layout.fragment_listview, this));
		listView = (ListView) view.findViewById(R.id.car_list);
		titleBar = (TitleBarView)(view.findViewById(R.id.title_bar));
		titleBar.setMode(TitleBarView.Mode.None);
		titleBar.setTitle(context.getResources().getString(R.string.title_setting_title));
	}

	public final ListView getListView() {
		return listView;
	}

	
	


	public final void setTitle(String string) {
		titleBar.setTitle(string);
	}
}
