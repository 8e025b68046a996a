/*
 * Summary row of one trip and its mapping to a database record. The Cursor constructor reads the
 * columns date, area, time and distace by name, and makeDbItemValues writes the same names, so a
 * column renamed in one place must be renamed in the other.
 */
package com.selranex.route;

import android.content.ContentValues;
import android.database.Cursor;

public class RouteItem {
	public String routeID = null;  	//路行ID
	public long date = 0;	       	//起始时间
	public String where = null;	 	//路行地点
	public int time = 0;     	   	//路行时间
	public int distance = 0;   	  	//路行距离

	public RouteItem() {}

	public RouteItem(long date, String where, int time, int distance) {
		this.date = date;
		this.where = where;
		this.time = time;
		this.distance = distance;
	}
	
	public RouteItem(Cursor c, int index) {
		// The field where is stored under the column name area.
		this(c.getLong(c.getColumnIndex("date")), c.getString(c.getColumnIndex("area")), 
				c.getInt(c.getColumnIndex("time")), c.getInt(c.getColumnIndex("distace")));
	}

	public ContentValues makeDbItemValues() {
		ContentValues itemValues = new ContentValues();
		itemValues.put("date", date);
		itemValues.put("area", where);
		itemValues.put("time", time);
		itemValues.put("distace", distance);
		return itemValues;
	}

}
