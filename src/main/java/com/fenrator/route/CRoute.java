/*
 * Java binding to a native route recorder that records GPS points and cameras and decodes route
 * files and their cameras.
 */
package com.fenrator.route;

import android.content.Context;

import java.util.ArrayList;

public class CRoute {

	public native void destroyRoute();

	public native void initRoute(String routePath, String strCmrDataFilePath,
			String strFileHeaderAndtemp);

	public native void recordCamera(RtCamera rtCmr);

	public native RtRecordReturn recordGPS(RtGPSPt rtGPSPt);

	public native ArrayList<RouteFileData> decodeRouteFiles(
			final ArrayList<String> fileNames, boolean bCorrect);

	public native ArrayList<RtCamera> decodeRouteCamera(String routePath);

	private Context mContext = null;

	/**
	 * The native library is loaded here, so an instance must exist before any native method is
	 * called.
	 */
	public CRoute(final Context context) {
		super();
		// 导入so
		System.loadLibrary("LkfmCRoute");
	}
}
