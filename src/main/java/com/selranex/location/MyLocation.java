/*
 * Plain value object holding one location for map use, built from an Android Location by
 * converting and adjusting its speed, with setters for filling it by hand and a distance helper.
 */
package com.selranex.location;

import android.location.Location;

import com.selranex.util.GeoUtil;

public class MyLocation {

	public static final int MILLION = 1000 * 1000;

	// Fields
	// -----------------------
	public int direction = 0;
	public int speed = 0;
	public double longitude = 0;
	public double latitude = 0;
	public long time;

	// Public Methods
	// -----------------------

	public MyLocation(){
	}

	public MyLocation(final Location loc) {
		this.direction = (int) loc.getBearing();
		// Speed becomes km/h and, above 10, is raised by 5 percent plus 2, truncated: 5 m/s gives
		// 18, then 18 * 1.05 + 2 = 20.9, stored as 20.
		this.speed = (int) (loc.getSpeed() * 3.6);
		if (this.speed > 10) {
			this.speed = (int) (this.speed * 1.05 + 2);
		}
		
		this.longitude = loc.getLongitude();
		this.latitude = loc.getLatitude();
		this.time  = loc.getTime();
	}
	/** 
	 * 获取方向 
	 */  
	public int getDirection() {  
		return direction;  
	}

	public int getDistanceFrom(MyLocation mapLocation) {
		// A null argument yields MILLION as a large sentinel distance; otherwise GeoUtil's result
		// is truncated to int.
		int distance = MILLION;
		if (mapLocation != null) {
			distance = (int) GeoUtil.getDistance(this.latitude, this.longitude, mapLocation.latitude, mapLocation.longitude);
		}
		return distance;
	}

	/** 
	 * 获取纬度 
	 */  
	public double getLatitude() {  
		return latitude;  
	}

	/** 
	 * 获取经度 
	 */  
	public double getLongitude() { 
		return longitude;  
	}

	/** 
	 * 获取速度 
	 */  
	public int getSpeed() {  
		return speed;  
	}  

	public long getTime(){
		return time;
	}

	/** 
	 * 设置方向 
	 */  
	public void setDirection(int direction) {  
		this.direction = direction;  
	}

	/** 
	 * 设置纬度 
	 */  
	public void setLatitude(double latitude) {  
		this.latitude = latitude;  
	}

	/** 
	 * 设置经度 
	 */  
	public void setLongitude(double longitude) {  
		this.longitude = longitude;  
	}

	/** 
	 * 设置速度
	 */  
	public void setSpeed(int speed) {  
		this.speed = speed;  
	}  

	public void setTime(long time){
		this.time = time;
	}
	
	/**
	 * longitude,latitude
	 */
	public String toLocDescSimple(){
		StringBuilder sb = new StringBuilder();
		// Uses Java's default double text, e.g. "116.3,39.9".
		sb.append(this.longitude).append(",").append(this.latitude);
		return sb.toString();
	}
}
