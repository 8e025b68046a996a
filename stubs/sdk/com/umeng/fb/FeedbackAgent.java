// Stand-in for the Umeng feedback SDK, written for this project from its callers (SetActivity,
// AnalyticsTracker). There is no feedback server or screen here: opening the feedback screen and
// syncing are counted (a test may read the counts).
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {
	public static int syncCount = 0;
	public static int openCount = 0;

	public FeedbackAgent(Context context) {
	}

	public void sync() {
		syncCount++;
	}

	public void startFeedbackActivity() {
		openCount++;
	}
}
