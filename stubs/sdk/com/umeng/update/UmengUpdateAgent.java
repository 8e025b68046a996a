// Stand-in for the Umeng update SDK, written for this project from its caller (AnalyticsTracker).
// There is no update server here: a silent check finds nothing newer; checks are counted.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	public static int checkCount = 0;

	public static void silentUpdate(Context context) {
		checkCount++;
	}
}
