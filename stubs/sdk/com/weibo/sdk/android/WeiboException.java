// Stand-in for the Weibo SDK's request error, written for this project from its callers.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
