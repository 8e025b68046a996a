package com.valrorel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.selranex.DogApp;
import com.selranex.sync.SyncManager;
import com.valrorel.fragment.DogFragment;
import com.valrorel.fragment.FmFragment;
import com.valrorel.service.CommonService;
import com.tingwuye.R;

/**
 * The main screen: the e-dog page (0, "电子狗") and the player page (1, "播放器") in one pager.
 * DownloadManager.pagerMode follows the page shown.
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

	private DogFragment dogFragment;
	private ViewPager pager;

	public static void setFmFragment(FmFragment fragment) {
		fmFragment = fragment;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!DogApp.running) {
			DogApp.initApp();
			SyncManager.getInstance().checkMonitorData();
		}
		// the player's notification and lock-screen player
		startService(new Intent(this, CommonService.class));
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		density = metrics.density;
		screenHeight = metrics.heightPixels;
		int statusBar = getResources().getIdentifier("status_bar_height", "dimen", "android");
		barHeight = statusBar > 0 ? getResources().getDimensionPixelSize(statusBar) : 0;
		setContentView(R.layout.page_flow);

		dogFragment = new DogFragment();
		pager = (ViewPager) findViewById(R.id.flow_pages);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return position == 0 ? dogFragment : new FmFragment();
			}

			@Override
			public int getCount() {
				return 2;
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				DownloadManager.pagerMode = position;
			}
		});
		openRequestedPage(getIntent());
	}

	/**
	 * The widget's e-dog button asks for the e-dog to start: a new page starts it from the
	 * setting, a page already shown on its next resume.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("bundleToOpenDog", false)) {
			dogFragment.pendingStart = true;
		}
		openRequestedPage(intent);
	}

	private void openRequestedPage(Intent intent) {
		goDog = intent.getIntExtra("bundleToGoDog", goDog);
		int page = goDog == 1 ? 0 : pager.getCurrentItem();
		DownloadManager.pagerMode = page;
		pager.setCurrentItem(page);
	}

	/** The player page's layouts name this in android:onClick. */
	public void onFmButtonClicked(View view) {
		if (fmFragment != null) {
			fmFragment.onFmButtonClicked(view);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		FmFragment.dispatchTouch(ev);
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			DogApp.shutDown();
		}
	}
}
