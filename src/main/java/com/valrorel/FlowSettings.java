package com.valrorel;

import android.content.Context;
import android.content.SharedPreferences;

import com.selranex.DogApp;

/**
 * Settings of the e-dog alerts heard while the radio plays, in the "flow_settings" preferences.
 */
public final class FlowSettings {

	private static FlowSettings instance;
	private final SharedPreferences prefs;

	private FlowSettings() {
		prefs = DogApp.appContext.getSharedPreferences("flow_settings", Context.MODE_PRIVATE);
	}

	public static synchronized FlowSettings getInstance() {
		if (instance == null) {
			instance = new FlowSettings();
		}
		return instance;
	}

	/**
	 * Whether the alternate tone marks a passed camera.
	 */
	public final boolean isAlternateTone() {
		return prefs.getBoolean("alternateTone", false);
	}
}
