/*
 * Adapter for the city map screen's city list. It holds the City objects given through setCities
 * and draws each row as "province - name" in a newly inflated view_city_list_item layout.
 */
package com.solvezo.weizhangchaxun.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvezo.weizhangchaxun.model.City;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

final class CityListAdapter extends BaseAdapter {
    final CityMapActivity activity;
    LayoutInflater inflater = null;
    Context context;
    List<City> cities;

    public CityListAdapter(CityMapActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(
                "layout_inflater");
        this.cities = new ArrayList<City>();
    }

    public final void setCities(List<City> cities) {
        // The caller's list is kept by reference, not copied; null is stored too, and getCount
        // then reports no rows.
        if (cities != null)
            this.cities = cities;
        else
            this.cities = null;
        notifyDataSetChanged();
    }

    public final int getCount() {
        return cities != null ? cities.size() : 0;
    }

    public final Object getItem(int position) {
        return cities.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        RelativeLayout view =
            (RelativeLayout) this.inflater.inflate(R.layout.view_city_list_item,
                                                   null);
        TextView nameView = (TextView) view.findViewById(R.id.city_name);
        City city = cities.get(position);
        // For example, province "Hebei" and name "Baoding" give "Hebei - Baoding"; a null province
        // prints as "null".
        nameView.setText(new StringBuilder(String.valueOf(city.getProvince())).append(
                             " - ").append(city.getName()).toString());
        return view;
    }
}
