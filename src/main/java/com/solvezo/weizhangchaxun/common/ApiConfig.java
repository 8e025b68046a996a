/*
 * Holds the API host and the base URL of the violation endpoints. baseUrl is built from host's
 * field initializer, which runs before the static block reassigns host.
 */
package com.solvezo.weizhangchaxun.common;

import com.solvezo.weizhangchaxun.AppConfig;

public final class ApiConfig {
	
	public static String host 			= "api.violation-query.example";
	public static final String baseUrl 	= "http://" + host + "/trafficradio/trafficViolation/";
	
	static {
		if(AppConfig.isDebug)
			host = "api.violation-query.example";
		else
			host = "api.violation-query.example";
	}
}
