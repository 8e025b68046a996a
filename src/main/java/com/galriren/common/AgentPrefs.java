package com.galriren.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The agent's session state (session id, start/end time, duration, activities, traffic, location).
 */
public final class AgentPrefs {

	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences("playdata_agent_state_" + context.getPackageName(), Context.MODE_PRIVATE);
	}
}
