package com.selranex.model;

/**
 * 推荐应用项(getRecommendation 的一项)
 */
public final class RecommendItem {
	public String title = null;
	public String profile = null;
	public String version = null;
	public String size = null;
	public String imageUrl = null;
	public String appUrl = null;
}
