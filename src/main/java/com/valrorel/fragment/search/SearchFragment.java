/*
 * Search screen that keeps one SearchTouchMode per SearchMainFrame and shows one of them at a time
 * inside contentContainer. The modes are built and started in onCreate, which must run before
 * onCreateView because that method draws currentMode. nextFrame holds the frame asked for, while
 * currentFrame and currentMode hold the one shown. switchFrame and refreshFrame swap them: they
 * pause and restore the old mode, set the fragment on the new one and create its view. The edit
 * box, the search button and word taps in the modes all lead to search(). search() records history
 * and picks RESULT or NO_NET by connectivity.
 */
package com.valrorel.fragment.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valrorel.fragment.HeaderFragment;
import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SearchFragment extends HeaderFragment implements TextWatcher,
		View.OnFocusChangeListener, View.OnTouchListener, TextView.OnEditorActionListener {

	private EditText searchEdit = null;
	private ViewGroup contentContainer = null;
	private View clearButton = null;
	private View searchButton = null;
	private RelativeLayout leftButton = null;

	private SearchFragment$SearchMainFrame nextFrame = SearchFragment$SearchMainFrame.NO_NET;
	private SearchFragment$SearchMainFrame currentFrame = SearchFragment$SearchMainFrame.NO_NET;

	/**
	 * Filled once in onCreate and kept for the life of this instance, so a later onCreate restarts
	 * the same modes instead of building new ones.
	 */
	private Map<SearchFragment$SearchMainFrame, SearchTouchMode> modes = null;
	private SearchTouchMode currentMode = null;

	private SearchHistory dataSource = null;
	/**
	 * Last searched word. search() does nothing further when the same word is searched again while
	 * its results are shown.
	 */
	public String keyword = null;

	@Override
	protected final String getTitle() {
		return null;
	}
	
	@Override
	protected final int getHeaderStyle(){
		return 0;
	}

	private void setClearVisible(final boolean visible) {
		final int visibility = visible ? View.VISIBLE : View.GONE;
		if (clearButton != null) {
			clearButton.setVisibility(visibility);
		}
	}

	private void setSearchText(final String keyword) {
		if (searchEdit != null) {
			searchEdit.setText(keyword);
			if (!TextUtils.isEmpty(keyword)) {
				searchEdit.setSelection(keyword.length());
			}
		}
	}

	/**
	 * Runs from onCreateView and onResume. It clears the query and hides the clear button, and
	 * leaves resuming the new mode to onResume, which calls resume() right after.
	 */
	private void switchFrame() {
		if (currentFrame != nextFrame) {
			setSearchText("");
			setClearVisible(false);
			currentMode.pause();
			currentMode.restore();
			currentMode = modes.get(nextFrame);
			currentFrame = nextFrame;
			contentContainer.removeAllViews();
			// Set before createView because a mode may call back into the fragment while building
			// its view; SearchHotWordsMode.createView reads the word lists through it.
			currentMode.fragment = this;
			currentMode.createView(contentContainer);
		}
	}

	/**
	 * Used while the fragment is showing. It keeps the query text and resumes the new mode itself;
	 * if the frame is already RESULT, it only reloads the results.
	 */
	private void refreshFrame() {
		if (currentFrame != nextFrame) {// 状态变化，视图切换
			currentMode.pause();
			currentMode.restore();
			currentMode = modes.get(nextFrame);
			currentFrame = nextFrame;
			contentContainer.removeAllViews();
			currentMode.fragment = this;
			currentMode.createView(contentContainer);
			currentMode.resume();
		} else {
			// 状态不变，刷新视图
			if (nextFrame == SearchFragment$SearchMainFrame.RESULT) {
				((SearchResultMode) currentMode).reload();
			}
		}

	}

	@Override
	public final void afterTextChanged(final Editable s) {

	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count,
			final int after) {

	}
	/**
	 * SearchHotWordsMode's retry button calls this when offline, which swaps to the NO_NET frame.
	 */
	public final void showDefaultFrame() {
		if (isNoNetwork()) { // 网络不可用
			nextFrame = SearchFragment$SearchMainFrame.NO_NET;
		} else { // 网络可用
			nextFrame = SearchFragment$SearchMainFrame.HOT_WORDS;
		}
		refreshFrame();
	}
	/**
	 * Null until onCreate has created dataSource.
	 */
	public final List<String> getHistoryWords() {
		return dataSource != null ? dataSource.getHistory() : null;
	}

	/**
	 * The hot words come from SearchHistory.getRecentSearches().
	 */
	public final List<String> getHotWords() {
		return dataSource != null ? dataSource.getRecentSearches() : null;
	}

	public final void hideKeyboard() {
		CommonUtil.hideKeyboard(searchEdit);
	}
	@Override
	public final String getPageName() {
		return "/搜索";
	}

	private void performSearch() {
		// Trimmed, so input of only spaces counts as empty and shows the toast.
		final String keyword = searchEdit.getText().toString().trim();

		if (TextUtils.isEmpty(keyword)) {
			Toast.makeText(getActivity(), "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
		} else {
			search(keyword);
		}
	}

	private boolean isNoNetwork() {
		return !CommonUtil.isNetworkConnected(getActivity());
	}

	/**
	 * Every call adds the word to history, even a repeat. The frame changes only when no word was
	 * searched yet, the word differs, or results are not on screen. So searching "cat" twice while
	 * its results show does nothing the second time, but after a NO_NET frame the same word is
	 * tried again.
	 */
	public final void search(final String word) {

		CommonUtil.hideKeyboard(searchEdit);
		if (dataSource != null) {
			dataSource.addHistory(word);
		}
		if (TextUtils.isEmpty(keyword) || !keyword.equals(word)
				|| currentFrame != SearchFragment$SearchMainFrame.RESULT) {
			keyword = word;
			if (isNoNetwork()) { // 网络不可用
				nextFrame = SearchFragment$SearchMainFrame.NO_NET;
			} else { // 网络可用
				nextFrame = SearchFragment$SearchMainFrame.RESULT;
			}
			refreshFrame();
		}
	}

	/**
	 * Handles the views registered in onCreateView; clearing the text also hides the clear button
	 * through onTextChanged.
	 */
	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
		case R.id.clear_search_text:
			setSearchText("");
			break;

		case R.id.search_button:
			performSearch();
			break;
		case R.id.header_left_btn:
			onHeaderLeftClick();

			break;
		}
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Always starts on HOT_WORDS; onCreateView moves to NO_NET when offline.
		nextFrame = SearchFragment$SearchMainFrame.HOT_WORDS;

		if (modes == null) {
			modes = new HashMap<SearchFragment$SearchMainFrame, SearchTouchMode>();

			currentMode = new SearchNoNetMode(getActivity());
			currentMode.setTag("NoNet");
			currentMode.start();
			modes.put(SearchFragment$SearchMainFrame.NO_NET, currentMode);

			currentMode = new SearchHotWordsMode(getActivity());
			currentMode.setTag("HotWords");
			currentMode.start();
			modes.put(SearchFragment$SearchMainFrame.HOT_WORDS, currentMode);

			currentMode = new SearchResultMode(getActivity());
			currentMode.setTag("Result");
			currentMode.start();
			modes.put(SearchFragment$SearchMainFrame.RESULT, currentMode);

		} else {
			// Existing modes are released and started again rather than rebuilt.
			for (final Map.Entry<SearchFragment$SearchMainFrame, SearchTouchMode> entry : modes.entrySet()) {
				entry.getValue().release();
				entry.getValue().start();
			}
		}
		// The building above left currentMode on the last mode built; this points it at the
		// starting frame that onCreateView draws.
		currentMode = modes.get(nextFrame);
		currentFrame = nextFrame;

		dataSource = new SearchHistory(getActivity());
	}

	@Override
	public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.library_search_main, null);
		searchEdit = (EditText) rootView.findViewById(R.id.search_bar_et);
		clearButton = rootView.findViewById(R.id.clear_search_text);
		searchButton = rootView.findViewById(R.id.search_button);
		leftButton = (RelativeLayout) rootView.findViewById(R.id.header_left_btn);
		contentContainer = (ViewGroup) rootView.findViewById(R.id.search_main_content);
		contentContainer.removeAllViews();

		// The starting frame's view is built first. switchFrame below replaces it only when the
		// offline check changed nextFrame, since otherwise both frames already match.
		currentMode.fragment = this;
		currentMode.createView(contentContainer);

		// 切换合适的界面
		if (isNoNetwork()) { // 网络不可用
			nextFrame = SearchFragment$SearchMainFrame.NO_NET;
		}
		switchFrame();

		searchEdit.setOnEditorActionListener(this);
		searchEdit.setOnFocusChangeListener(this);
		searchEdit.addTextChangedListener(this);
		clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		// A press anywhere on the root hides the keyboard, and returning false lets the touch go
		// on to other handlers.
		rootView.setOnTouchListener(this);

		return rootView;
	}

	@Override
	public final void onDestroy() {
		// Stops every mode, not just the shown one.
		if (modes != null) {
			for (final Map.Entry<SearchFragment$SearchMainFrame, SearchTouchMode> entry : modes.entrySet()) {
				entry.getValue().stop();
			}
		}
		super.onDestroy();
	}

	@Override
	public final void onDestroyView() {
		// Only the shown mode is restored when its view goes away.
		currentMode.restore();
		super.onDestroyView();
	}

	@Override
	public final boolean onEditorAction(final TextView v, final int actionId, final KeyEvent event) {
		boolean performed = true;
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			performSearch();
		} else if (actionId == EditorInfo.IME_NULL && event != null) {
			if ((event.getAction() == KeyEvent.ACTION_DOWN)
					&& (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
				performSearch();
			} else {
				performed = false;
			}
		} else {
			performed = false;
		}

		return performed;
	}

	@Override
	public final void onFocusChange(final View v, final boolean hasFocus) {
		if (!hasFocus) {
			CommonUtil.hideKeyboard(v);
		}
	}

	@Override
	public final void onPause() {
		currentMode.pause();
		super.onPause();
	}

	@Override
	public final void onResume() {
		// Applies any pending frame change before resuming the shown mode.
		switchFrame();
		currentMode.resume();
		super.onResume();
	}

	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before,
			final int count) {
		// Empty text hides the clear button, and text with a non-space character shows it;
		// whitespace-only text leaves it as it was.
		if (TextUtils.isEmpty(s)) {
			setClearVisible(false);
		} else if (!TextUtils.isEmpty(s.toString().trim())) {
			setClearVisible(true);
		}

	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			CommonUtil.hideKeyboard(searchEdit);
		}

		return false;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
}
