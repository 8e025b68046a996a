/*
 * Adapter that shows drawable resource ids as image items, wrapping each position by modulo into
 * the list. getView reuses a recycled view when one is given and returns null when the list is
 * null or empty; getItem inflates a fresh view on every call.
 */
package com.selranex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tingwuye.R;

import java.util.ArrayList;

public final class MarqueeAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	
	private ArrayList<Integer> resIds;
	
	@Override
	public int getCount() {
		return resIds != null ? resIds.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		View view = inflater.inflate(R.layout.item_marquee, null);
		((ImageView) view.findViewById(R.id.img_marquee))
				.setImageResource(resIds.get(position % resIds.size()));
		return view;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		
		if(resIds!=null && resIds.size()>0){
			view = convertView != null ? convertView : inflater.inflate(
					R.layout.item_marquee, null);
			// Example: with 3 ids, position 7 uses index 7 % 3 = 1.
			int resId = resIds.get(position % resIds.size());
			((ImageView) view.findViewById(R.id.img_marquee)).setImageResource(resId);
		}
		return view;
	}

}
