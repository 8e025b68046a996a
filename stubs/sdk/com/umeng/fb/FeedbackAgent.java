// Stand-in for the Umeng feedback SDK, written for this project from its callers (SetActivity,
// AnalyticsTracker). There is no feedback server or screen here: syncing and opening do nothing.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	public void sync() {
	}

	public void startFeedbackActivity() {
	}
}
