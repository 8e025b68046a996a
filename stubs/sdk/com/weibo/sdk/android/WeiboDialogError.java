// Stand-in for the Weibo SDK's sign-in dialog error, written for this project from its caller
// (WeiboAuthListener2).
package com.weibo.sdk.android;

public class WeiboDialogError extends Exception {
	public WeiboDialogError(String message) {
		super(message);
	}
}
