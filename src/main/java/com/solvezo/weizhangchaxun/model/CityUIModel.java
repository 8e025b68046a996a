package com.solvezo.weizhangchaxun.model;

/**
 * The rules one city puts on a car, read from the Param of the city that is queried (the query
 * city when given, else the city itself). Param is "type,engineLength,vinLength": type 0 each
 * number as its length says, 1 either number, 2 both; a length of 0 means not needed, -1 the
 * whole number, N the last N characters.
 */
public final class CityUIModel {

	public enum CarParamType {
		NONE, EITHER, BOTH
	}

	private final City city;
	private final City queryCity;
	private CarParamType paramType = CarParamType.NONE;
	private int engineNoLength = 0;
	private int vinNoLength = 0;

	public CityUIModel(City city, City queryCity) {
		this.city = city;
		this.queryCity = queryCity;
		City ruled = queryCity != null ? queryCity : city;
		String param = ruled == null ? null : ruled.getParam();
		if (param != null && param.length() > 0) {
			String[] parts = param.split(",");
			try {
				int type = Integer.parseInt(parts[0].trim());
				if (type == 1)
					paramType = CarParamType.EITHER;
				else if (type == 2)
					paramType = CarParamType.BOTH;
				if (parts.length > 1)
					engineNoLength = Integer.parseInt(parts[1].trim());
				if (parts.length > 2)
					vinNoLength = Integer.parseInt(parts[2].trim());
			} catch (NumberFormatException e) {
				paramType = CarParamType.NONE;
				engineNoLength = 0;
				vinNoLength = 0;
			}
		}
	}

	public final CarParamType getParamType() {
		return paramType;
	}

	public final CarParamType getCarParamType() {
		return paramType;
	}

	public final int getEngineNoLength() {
		return engineNoLength;
	}

	public final int getVinNoLength() {
		return vinNoLength;
	}

	public final int getFrameNoLength() {
		return vinNoLength;
	}

	public final boolean isEngineNoRequired() {
		return paramType == CarParamType.BOTH || (paramType == CarParamType.NONE && engineNoLength != 0);
	}

	public final boolean isVinNoRequired() {
		return paramType == CarParamType.BOTH || (paramType == CarParamType.NONE && vinNoLength != 0);
	}

	public final boolean needsEngineNo() {
		return isEngineNoRequired();
	}

	public final boolean needsFrameNo() {
		return isVinNoRequired();
	}

	/** Empty when the city has no code. */
	public final String getCityCode() {
		return city == null || city.getCityCode() == 0 ? "" : String.valueOf(city.getCityCode());
	}

	public final String getCityName() {
		return city == null ? null : city.getCityName();
	}

	public final String getProvinceName() {
		return city == null ? null : city.getProvinceName();
	}

	public final String getQueryCode() {
		City ruled = queryCity != null ? queryCity : city;
		return ruled == null ? "0" : ruled.getQueryCode();
	}

	/** The plate prefix, e.g. "京" or "粤B". */
	public final String getPlatePrefix() {
		return city == null || city.getShortName() == null ? "" : city.getShortName();
	}
}
