package com.valrorel.cache;

/**
 * Told when the offline cache changes (CacheManager.setCacheListener).
 */
public interface CacheListener {
	void onUiRefresh();

	void onUiInvalidate();
}
