/*
 * Plain data holder for one violation record. Place, reason, plate, date, city and money are held
 * as strings, and id and points as ints; each starts as null or 0 until a setter fills it.
 * toString joins every field into one line.
 */
package com.solvezo.weizhangchaxun.model;

public final class Violation {
	// 违章ID
	private int violationId;

	// 违章地点
	private String location = null;
	// 违章原因
	private String reason = null;
	// 车牌号
	private String licenseNo = null;
	// 违章日期
	private String date = null;
	// 违章类型
	private String violationType = null;
	// 数据所在城市
	private String city = null;
	// 扣钱
	private String money = null;
	// 扣分
	private int point = 0;
	// 这个违章是用哪个城市查询的
	private String queryCity = null;
	private int isPay = 0;

	public final String getLocation() {
		return this.location;
	}

	public final void setPoint(int point) {
		this.point = point;
	}

	public final void setLocation(String location) {
		this.location = location;
	}

	public final String getReason() {
		return reason;
	}

	/**
	 * Writes violationId; there is no matching getter, so within this class the id is visible only
	 * through toString.
	 */
	public final void setId(int id) {
		this.violationId = id;
	}

	public final void setReason(String reason) {
		this.reason = reason;
	}

	public final String getLicenseNo() {
		return licenseNo;
	}

	public final void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getMoney() {
		return money;
	}

	public final void setMoney(String money) {
		this.money = money;
	}

	public final int getPoint() {
		return point;
	}

	public final void setQueryCity(String queryCity) {
		this.queryCity = queryCity;
	}

	@Override
	public final String toString() {
		// Money is printed as the stored string, so an unset field shows as the text null. Point
		// and isPay print as numbers.
		return "Violation [id=" + violationId + ", location=" + location + ", reason=" + reason + ", licenseNo=" + licenseNo + ", date=" + date + ", violationType=" + violationType + ", city=" + city + ", money=" + money + ", point=" + point + ", queryCity=" + queryCity + ", isPay=" + isPay + "]";
	}
}
