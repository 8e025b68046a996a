// Stand-in for the OpenUDID library, written for this project from its callers (DogApp,
// DeviceUtils): sync keeps one random id per installation in the app's preferences.
package org.OpenUDID;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OpenUDID_manager {
	private static String openUDID = null;

	public static void sync(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("openudid.standin", Context.MODE_PRIVATE);
		String id = prefs.getString("openudid", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("openudid", id).commit();
		}
		openUDID = id;
	}

	public static boolean isInitialized() {
		return openUDID != null;
	}

	public static String getOpenUDID() {
		return openUDID;
	}
}
