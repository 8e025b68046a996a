package com.valrorel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Plain host of one radio page (download box, download tasks).
 */
public class CommonActivity extends FragmentActivity {
	/**
	 * The page handed to startWithFragment, taken by the next CommonActivity created.
	 */
	private static Fragment pendingFragment;

	public static void startWithFragment(Activity activity, Fragment fragment) {
		pendingFragment = fragment;
		activity.startActivity(new Intent(activity, CommonActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fragment fragment = pendingFragment;
		pendingFragment = null;
		// After a restart the fragment manager restores the page itself.
		if (savedInstanceState == null) {
			if (fragment == null) {
				finish();
				return;
			}
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
