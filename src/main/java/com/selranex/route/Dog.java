/*
 * Holds one record converted from a MatchResultDog: longitude, latitude, type and speed limit.
 * Coordinates arrive as integers scaled by 100000; they are divided down and then rounded to six
 * decimals by the setters.
 */
package com.selranex.route;

import com.fenrator.model.MatchResultDog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Dog {
	private double ln = 0;  //经度值
	private double lt = 0;  //纬度值
	private int tp = 0;		//电子狗类型
	private int sp = 0;		//限速值

	public Dog(MatchResultDog md) {
		// Example: md.longi 11639748 becomes 116.39748 before rounding.
		this.setLn(md.longi / 100000.0);
		this.setLt(md.lati / 100000.0);
		this.setTp(md.type);
		this.setSp(md.speedLimit);
	}
	
	public double getFormatDouble(double val)
	{
		// Locale.US fixes '.' as the decimal separator so Double.valueOf can parse the text;
		// 116.1234567 formats as "116.123457".
		DecimalFormat df = new DecimalFormat("0.000000", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(val));
	}
	
	public double getLn() {
		return ln;
	}

	public double getLt() {
		return lt;
	}

	public int getSp() {
		return sp;
	}

	public int getTp() {
		return tp;
	}

	public void setLn(double ln) {
		this.ln = getFormatDouble(ln);
	}

	public void setLt(double lt) {
		this.lt = getFormatDouble(lt);
	}

	public void setSp(int sp) {
		this.sp = sp;
	}

	public void setTp(int tp) {
		this.tp = tp;
	}
}
