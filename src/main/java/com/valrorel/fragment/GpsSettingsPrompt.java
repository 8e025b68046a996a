package com.valrorel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * Asks to switch GPS on. Going to the settings marks a pending start, which onResume carries out
 * when GPS is on on return.
 */
final class GpsSettingsPrompt implements Runnable, DialogInterface.OnClickListener {
	final DogFragment fragment;

	GpsSettingsPrompt(DogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		if (fragment.getActivity() == null) {
			return;
		}
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("GPS未开启")
				.setMessage("电子狗需要GPS定位，是否现在打开GPS？")
				.setPositiveButton("去设置", this)
				.setNegativeButton("取消", null)
				.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		fragment.pendingStart = true;
		fragment.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}
}
