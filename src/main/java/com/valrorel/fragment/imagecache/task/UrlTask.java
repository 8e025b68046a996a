/*
 * Base runnable that only stores the URL a task works on.
 */
package com.valrorel.fragment.imagecache.task;

public abstract class UrlTask implements Runnable {
	
	protected String url;

	public UrlTask(String url) {
		super();
		this.url = url;
	}

	public final String getUrl() {
		return url;
	}

}
