/*
 * Collects a trip as ordered position samples and records, and derives its summary header.
 * createRouteHeader measures the path over consecutive positions. For trips of at least 100
 * distance units it fills date, duration and distance, plus a place name when still unknown, which
 * getAreaStr reverse-geocodes from the first and last positions. init resets the header and both
 * lists for a new trip.
 */
package com.selranex.route;

import android.location.Address;

import com.amap.api.search.core.AMapException;
import com.amap.api.search.geocoder.Geocoder;
import com.selranex.DogApp;

import java.util.ArrayList;
import java.util.List;

public class Route {

	public RouteItem routeHeader = new RouteItem();		//路行数据库摘要信息
	public ArrayList<Pos> posList = new ArrayList<Pos>();	//定位信息list
	public ArrayList<Dog> dogList = new ArrayList<Dog>();   //电子狗信息list
	
	private void clearRoute() {
		if (this.posList != null) {
			this.posList.clear();
		}
		if (this.dogList != null) {
			this.dogList.clear();
		}
	}

	public boolean createRouteHeader() {
		if (this.posList == null) return false; 		//定位列表为空
		int length = this.posList.size();
		if (length <= 0) return false;  				    //定位列表大小为0
		Pos curPos = null, lastPos = null;
		curPos = this.posList.get(0);				        //第一个定位点
		lastPos = this.posList.get(length - 1);				//最后一个定位点
		int d = 0;  //路行距离 
		Pos prevPos = null;
		// Sums each leg between neighbours: points A, B, C with legs of 60 and 50 give d = 110.
		for (Pos mPos : this.posList) {
			if (prevPos != null) {
				d += mPos.getDistanceFrom(prevPos);
			}
			prevPos = mPos;
		}
		// Shorter trips return false and leave the header unchanged; 110 passes, 99 does not.
		if (d >= 100) {
			// A name already set, other than the placeholder "未知", is kept.
			if (this.routeHeader.where == null || "未知".equals(this.routeHeader.where)) {
				this.routeHeader.where = getAreaStr(curPos, lastPos); //行驶地名
			}
			this.routeHeader.date = curPos.getTm();		    //路行的开始时间
			// Difference of the sample times, in the unit Pos stores (milliseconds for
			// Location-based samples), cast to int.
			this.routeHeader.time = (int) (lastPos.getTm() - curPos.getTm());  //路行时间 
			this.routeHeader.distance = d;				//路行距离
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Combines the locality of the first result for each endpoint. The same city gives that city,
	 * two different cities give "start-end", one known city gives that one, and neither gives
	 * "未知". An AMapException is only printed, so a failed second lookup still leaves the start
	 * city.
	 */
	public String getAreaStr(Pos sPos, Pos ePos) {
		String startCity = null, endCity = null;
		Geocoder gct = new Geocoder(DogApp.appContext);
		try {
			List<Address> list = gct.getFromLocation(sPos.getLt(), sPos.getLn(), 1);
			if (list != null && list.size() > 0) {
				Address a = list.get(0);
				startCity = a.getLocality();
			}
			list = gct.getFromLocation(ePos.getLt(), ePos.getLn(), 1);
			if (list != null && list.size() > 0) {
				Address a = list.get(0);
				endCity = a.getLocality();
			}
		} catch (AMapException e) {
			e.printStackTrace();
		}
		String whereStr = null;
		if (startCity != null) {
			if (startCity.equals(endCity)) {  //城市没有变换
				whereStr = startCity;
			} else if (endCity != null) {
				whereStr = startCity + "-" + endCity;
			} else {
				whereStr = startCity;
			}
		} else {
			if (endCity != null) {
				whereStr = endCity;
			} else {
				whereStr = "未知";
			}
		}
		return whereStr; 
	}

	/**
	 * Returns the most recent sample, or null when the list is empty.
	 */
	public Pos getLatestPos() {
		if (this.posList != null) {
			int length = this.posList.size();
			if (length > 0) {
				return this.posList.get(length - 1);
			}
		}
		return null;
	}

	public void init() {
		// A fresh header replaces the old one rather than clearing it, so callers holding the
		// previous RouteItem keep its values.
		this.routeHeader = new RouteItem();
		clearRoute();
	}
}
