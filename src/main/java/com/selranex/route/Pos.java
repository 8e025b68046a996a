/*
 * Position sample built from an Android Location, a bare coordinate pair or an RtGPSPt. The
 * coordinate setters round to six decimals and the bearing and speed setters round to one, while
 * time is stored as given. getDistanceFrom measures against another sample through GeoUtil, and
 * Route sums it over consecutive samples.
 */
package com.selranex.route;

import android.location.Location;

import com.selranex.util.GeoUtil;
import com.fenrator.route.RtGPSPt;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Pos {

	private double ln = 0;   //经度值
	private double lt = 0;   //纬度值
	private float br = 0;    //方位角度
	private float sp = 0;    //地面航行速度
	private long tm = 0; 	 //位置信息采集时间

	public Pos(Location loc) {
		this.setLn(loc.getLongitude());
		this.setLt(loc.getLatitude());
		this.setBr(loc.getBearing());
		this.setSp(loc.getSpeed());
		this.setTm(loc.getTime());
	}

	public Pos(double ln, double lt) {
		this.setLn(ln);
		// Bearing, speed and time stay 0 with this constructor.
		this.setLt(lt);
	}
	
	public Pos(RtGPSPt pt) {
		this.setLn(pt.longi);
		this.setLt(pt.lati);
		this.setBr(pt.azimuth);
		this.setSp(pt.speed);
		// pt.time is multiplied by 1000 so tm matches the millisecond times the Location
		// constructor stores.
		this.setTm(pt.time * 1000);
	}

	public float getBr() {
		return br;
	}
	
	public int getDistanceFrom(Pos p) {
		// A null argument yields 0; otherwise the GeoUtil result is truncated toward zero by the
		// int cast, e.g. 99.9 becomes 99.
		int m = (int) (p == null ? 0 : GeoUtil.getDistance(this.lt, this.ln, p.lt, p.ln));
		return m;
	}
	
	public double getFormatDouble(double val)
	{
		DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(val));
	}
	
	public float getFormatFloat(float val)
	{
		// Rounds to one decimal, e.g. 12.36 becomes 12.4; Locale.US keeps the '.' that
		// Float.valueOf expects.
		DecimalFormat df = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		return Float.valueOf(df.format(val));
	}

	public double getLn() {
		return ln;
	}

	public double getLt() {
		return lt;
	}

	public float getSp() {
		return sp;
	}
	
	public long getTm() {
		return tm;
	}

	public void setBr(float br) {
		this.br = getFormatFloat(br);
	}

	public void setLn(double ln) {
		this.ln = getFormatDouble(ln);
	}

	public void setLt(double lt) {
		this.lt = getFormatDouble(lt);
	}

	public void setSp(float sp) {
		this.sp = getFormatFloat(sp);
	}
	
	public void setTm(long tm) {
		this.tm = tm;
	}

}
