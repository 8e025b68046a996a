package com.solvezo.weizhangchaxun.model;

import java.io.Serializable;

/**
 * One row of table City: a province (FIRST) or a city below it (SECOND). Method is the server's
 * query method for this place, "0" when it can't be queried itself; Param is what a car must give
 * for that query ("type,engineLength,vinLength", see CityUIModel); ShortName is the plate prefix.
 * Cities are equal by name.
 */
public final class City implements Serializable {
	private static final long serialVersionUID = 1L;

	public enum CityLevel {
		FIRST(1), SECOND(2);

		private final int value;

		CityLevel(int value) {
			this.value = value;
		}

		public final int getValue() {
			return value;
		}
	}

	private String name = null;
	private String shortName = null;
	private String parentName = null;
	private String param = null;
	private String method = null;
	private int cityCode = 0;
	private CityLevel level = CityLevel.FIRST;
	private boolean hasChildren = false;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getShortName() {
		return shortName;
	}

	public final void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public final String getParentName() {
		return parentName;
	}

	public final void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public final String getParam() {
		return param;
	}

	public final void setParam(String param) {
		this.param = param;
	}

	public final String getMethod() {
		return method == null || method.length() == 0 ? "0" : method;
	}

	public final void setMethod(String method) {
		this.method = method;
	}

	public final int getCityCode() {
		return cityCode;
	}

	public final void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public final CityLevel getLevel() {
		return level;
	}

	public final void setLevel(CityLevel level) {
		this.level = level;
	}

	public final boolean hasChildren() {
		return hasChildren;
	}

	public final void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	/** The query method; "0" means this place is queried through its province. */
	public final String getQueryCode() {
		return getMethod();
	}

	/** Above 0 when violations can be queried here. */
	public final String getSupport() {
		return getMethod();
	}

	public final String getQueryFlag() {
		return getMethod();
	}

	/** A place with cities below it may still offer queryable ones. */
	public final boolean isQueryable() {
		return hasChildren || Integer.parseInt(getMethod()) > 0;
	}

	public final String getCityName() {
		return name;
	}

	/** The province: its own name for a province, the parent's for a city. */
	public final String getProvinceName() {
		return level == CityLevel.FIRST ? name : parentName;
	}

	public final String getProvince() {
		return getProvinceName();
	}

	@Override
	public final boolean equals(Object o) {
		if (this == o)
			return true;
		if (!(o instanceof City))
			return false;
		City other = (City) o;
		return name == null ? other.name == null : name.equals(other.name);
	}

	@Override
	public final int hashCode() {
		return name == null ? 0 : name.hashCode();
	}

	@Override
	public final String toString() {
		return "City [name=" + name + ", level=" + level + ", parent=" + parentName + ", method=" + method + ", param=" + param + "]";
	}
}
