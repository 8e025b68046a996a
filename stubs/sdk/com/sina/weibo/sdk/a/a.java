// Stand-in for the Weibo SDK's log helper (obfuscated name as the callers use it), written for
// this project from its callers: b and c write a debug and an info line.
package com.sina.weibo.sdk.a;

import android.util.Log;

public class a {
	public static void b(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void c(String tag, String msg) {
		Log.i(tag, msg);
	}
}
