// Stand-in for the AMap search SDK's error, written for this project from its callers
// (Route, AddressLookupTask).
package com.amap.api.search.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
