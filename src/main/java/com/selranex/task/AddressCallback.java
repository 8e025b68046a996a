package com.selranex.task;

/**
 * Receives "A-B", a single locality, or "未知".
 */
public interface AddressCallback {
	/**
	 * 获取行车路线所经过的城市
	 * 
	 * @param address
	 */
	void onAddressResolved(String address);
}
