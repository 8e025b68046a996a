package com.solvezo.weizhangchaxun.model;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

/**
 * One row of table CarInfo. The licence number is also the plate number and the car's name; the
 * city is the car's home city; the car model is the model code. A new car gets a fresh Cid.
 */
public final class CarInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String cid = UUID.randomUUID().toString();
	private String licenseNo = null;
	private String engineNo = null;
	private String vinNo = null;
	private String carModel = null;
	private String city = null;
	private boolean example = false;
	private List<City> cities = null;

	/** The sample car shown to new users; its plate can't be registered. */
	public static CarInfo getSample() {
		CarInfo sample = new CarInfo();
		sample.setCid("0");
		sample.setLicenseNo("京A12345");
		sample.setEngineNo("123456");
		sample.setVinNo("LSVAB2BL3DN000001");
		sample.setCarModel("101001");
		sample.setCity("北京");
		sample.setExample(true);
		return sample;
	}

	public final String getCid() {
		return cid;
	}

	public final void setCid(String cid) {
		this.cid = cid;
	}

	public final String getId() {
		return cid;
	}

	public final void setId(String id) {
		this.cid = id;
	}

	public final String getLicenseNo() {
		return licenseNo;
	}

	public final void setLicenseNo(String licenseNo) {
		this.licenseNo = licenseNo;
	}

	public final String getPlateNo() {
		return licenseNo;
	}

	public final void setPlateNo(String plateNo) {
		this.licenseNo = plateNo;
	}

	public final void setName(String name) {
		this.licenseNo = name;
	}

	public final String getEngineNo() {
		return engineNo;
	}

	public final void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public final String getVinNo() {
		return vinNo;
	}

	public final void setVinNo(String vinNo) {
		this.vinNo = vinNo;
	}

	public final String getFrameNo() {
		return vinNo;
	}

	public final String getCarModel() {
		return carModel;
	}

	public final void setCarModel(String carModel) {
		this.carModel = carModel;
	}

	public final String getModelCode() {
		return carModel;
	}

	public final void setModelCode(String modelCode) {
		this.carModel = modelCode;
	}

	public final String getCity() {
		return city;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	public final String getCityName() {
		return city;
	}

	public final void setCityName(String cityName) {
		this.city = cityName;
	}

	public final boolean isExample() {
		return example;
	}

	public final boolean isSample() {
		return example;
	}

	public final void setExample(boolean example) {
		this.example = example;
	}

	public final void setCities(List<City> cities) {
		this.cities = cities;
	}

	/** Whether the car already queries the named city. */
	public final boolean hasQueryCity(String cityName) {
		if (cities == null || cityName == null)
			return false;
		for (City c : cities) {
			if (cityName.equals(c.getName()))
				return true;
		}
		return false;
	}
}
