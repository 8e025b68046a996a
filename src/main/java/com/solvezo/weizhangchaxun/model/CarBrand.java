package com.solvezo.weizhangchaxun.model;

/**
 * An entry of the brand list, sorted and indexed by its sort key.
 */
public interface CarBrand {
	String getSortKey();
}
