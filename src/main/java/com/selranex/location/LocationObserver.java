package com.selranex.location;

/**
 * 定位观察者接口
 */
public interface LocationObserver {

	/** 定位有了新的位置坐标 点 */
	void onLocationUpdate(MyLocation location);
	
	/** 地理位置服务失效或生效 */
	void onProviderStateChanged(boolean enabled);
	
	/** Gps状态改变 用于显示可用卫星的数量 */
	void onSatelliteUpdate(boolean isInFix, int found, int used);
	
}
