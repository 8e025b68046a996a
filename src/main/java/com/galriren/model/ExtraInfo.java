package com.galriren.model;

/**
 * Optional fields of the report header ("gv", "gr").
 */
public final class ExtraInfo {
	public String gameVersion;
	public String gameRegion;
}
