package com.valrorel;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.valrorel.fragment.FmFragment;
import com.tingwuye.R;

/**
 * The main screen. It hosts the e-dog page and the player page.
 */
public class FlowActivity extends FragmentActivity {
	public static int touchState = 0;
	public static float density = 1.0F;
	public static int pagerTop = 0;
	public static int screenHeight = 0;
	public static int barHeight = 0;
	public static boolean playingPushAudio = false;
	public static int goDog = 0;
	private static FmFragment fmFragment;

	public static void setFmFragment(FmFragment fragment) {
		fmFragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		screenHeight = metrics.heightPixels;
		setContentView(R.layout.page_flow);
		goDog = getIntent().getIntExtra("bundleToGoDog", goDog);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		FmFragment.dispatchTouch(ev);
		return super.dispatchTouchEvent(ev);
	}
}
