// Stand-in for the Umeng update SDK, written for this project from its caller (AnalyticsTracker).
// There is no update server here: a silent check finds nothing newer.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void silentUpdate(Context context) {
	}
}
