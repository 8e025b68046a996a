package com.valrorel.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrorel.fragment.DownloadBoxFragment;
import com.valrorel.domain.Category;
import com.valrorel.fragment.HotChannelFragment;
import com.valrorel.fragment.category.CategoryMenuCallback;
import com.valrorel.fragment.category.CategoryOpenListener;
import com.valrorel.fragment.search.SearchFragment;
import com.valrorel.loader.HomeDataManager;
import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The program library. It opens on the hot programs; pages opened from there stack on the back
 * stack. A menu panel leads to the hot programs, the search and the download box.
 */
public class LibraryActivity extends FragmentActivity implements View.OnClickListener {
	private final List<PlayingChangeListener> playingListeners = new ArrayList<PlayingChangeListener>();
	private View menuPanel;
	private final List<View> categoryItems = new ArrayList<View>();

	/**
	 * Replaces the shown page; back returns to the previous one.
	 */
	public final void showFragment(Fragment fragment) {
		// Banners that play at once pass null: the page stays.
		if (fragment == null) {
			return;
		}
		hideMenu();
		getSupportFragmentManager().beginTransaction().replace(R.id.library_content, fragment)
				.addToBackStack(null).commit();
	}

	public final void toggleMenu() {
		if (menuPanel.getVisibility() == View.VISIBLE) {
			hideMenu();
		} else {
			menuPanel.setVisibility(View.VISIBLE);
			notifyShown(false);
		}
	}

	private void hideMenu() {
		if (menuPanel.getVisibility() == View.VISIBLE) {
			menuPanel.setVisibility(View.GONE);
			notifyShown(true);
		}
	}

	/**
	 * Listeners learn whether the library pages are in view (true) or covered (false).
	 */
	public final void addPlayingListener(PlayingChangeListener listener) {
		if (!playingListeners.contains(listener)) {
			playingListeners.add(listener);
		}
	}

	/**
	 * One menu entry per program category, after the fixed entries; a new list replaces the old.
	 */
	public final void showCategories(List<Category> categories) {
		LinearLayout menu = (LinearLayout) menuPanel;
		for (View item : categoryItems) {
			menu.removeView(item);
		}
		categoryItems.clear();
		float density = getResources().getDisplayMetrics().density;
		for (Category category : categories) {
			TextView item = new TextView(this);
			item.setText(category.name);
			item.setTextColor(0xFFFFFFFF);
			item.setTextSize(16);
			item.setGravity(android.view.Gravity.CENTER_VERTICAL);
			item.setPadding((int) (16 * density), 0, 0, 0);
			item.setOnClickListener(new CategoryOpenListener(this, category));
			menu.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (48 * density)));
			categoryItems.add(item);
		}
	}

	private void notifyShown(boolean shown) {
		for (PlayingChangeListener listener : playingListeners) {
			listener.onPlayingChanged(shown);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.library_back:
			finish();
			break;
		case R.id.library_menu_button:
			toggleMenu();
			break;
		case R.id.library_menu_hot:
			getSupportFragmentManager().popBackStack(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
			hideMenu();
			break;
		case R.id.library_menu_search:
			showFragment(new SearchFragment());
			break;
		case R.id.library_menu_download:
			hideMenu();
			CommonActivity.startWithFragment(this, new DownloadBoxFragment());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.library_activity);
		menuPanel = findViewById(R.id.library_menu);
		findViewById(R.id.library_back).setOnClickListener(this);
		findViewById(R.id.library_menu_button).setOnClickListener(this);
		findViewById(R.id.library_menu_hot).setOnClickListener(this);
		findViewById(R.id.library_menu_search).setOnClickListener(this);
		findViewById(R.id.library_menu_download).setOnClickListener(this);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.library_content, new HotChannelFragment()).commit();
		}
		if (CommonUtil.isNetworkConnected(this)) {
			HomeDataManager.getInstance().loadAll(new CategoryMenuCallback(this));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		notifyShown(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (menuPanel.getVisibility() != View.VISIBLE) {
			notifyShown(true);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.umeng_fb_slide_in_from_left, R.anim.umeng_fb_slide_out_from_right);
	}
}
