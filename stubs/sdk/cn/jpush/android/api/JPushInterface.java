// Stand-in for the JPush SDK, written for this project from its callers (DogApp, JgMsgReceiver).
// There is no push server here: init gives the device a registration id (kept in the app's
// preferences) and, the first time, announces it with the ACTION_REGISTRATION_ID broadcast to the
// app's own package; a message is delivered by sending ACTION_MESSAGE_RECEIVED with EXTRA_MESSAGE.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Set;
import java.util.UUID;

public class JPushInterface {
	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("jpush.standin", Context.MODE_PRIVATE);
		String regId = prefs.getString("registrationId", null);
		if (regId == null) {
			regId = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("registrationId", regId).commit();
			Intent intent = new Intent(ACTION_REGISTRATION_ID);
			intent.setPackage(context.getPackageName());
			intent.putExtra(EXTRA_REGISTRATION_ID, regId);
			context.sendBroadcast(intent);
		}
	}

	/** Tags pick messages on the push server, which isn't here. */
	public static void setTags(Context context, Set<String> tagSet, Object callback) {
	}
}
