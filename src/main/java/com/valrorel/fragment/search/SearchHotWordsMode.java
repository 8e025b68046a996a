/*
 * Hot-words frame of the search screen. createView inflates its layout into the container
 * SearchFragment passes. The first time, loadData pulls the history and hot-word lists from the
 * fragment, and resume then turns each non-empty word into a clickable TextView. Tapping a word
 * sends its text to fragment.search. The retry button reloads when online and hands back to
 * fragment.showDefaultFrame when offline. The lists outlive the views, so later createView calls
 * skip loading, and fragment must be set before createView because loadData reads from it.
 */
package com.valrorel.fragment.search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.List;

public final class SearchHotWordsMode extends SearchTouchMode implements View.OnClickListener {

	private List<String> hotWords = null;
	private List<String> historyWords = null;

	private ViewGroup hotWordsContent = null;
	private ViewGroup hotWordsContainer = null;
	private ViewGroup historyContainer = null;
	private View historySection = null;
	private View hotWordsSection = null;
	private View loadingView = null;
	private View errorView = null;

	public SearchHotWordsMode(final Activity activity) {
		super(activity);
	}

	/**
	 * Shows exactly one of the loading, content and error views and hides the other two.
	 */
	private void showState(SearchHotWordsMode$HotWordsType type) {
		switch (type) {
			case LOADING:
				loadingView.setVisibility(View.VISIBLE);
				hotWordsContent.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				break;
			case HOTWORDS:
				hotWordsContent.setVisibility(View.VISIBLE);
				loadingView.setVisibility(View.GONE);
				errorView.setVisibility(View.GONE);
				break;
			case ERROR:
				errorView.setVisibility(View.VISIBLE);
				hotWordsContent.setVisibility(View.GONE);
				loadingView.setVisibility(View.GONE);
				break;
		}

	}

	@Override
	public final void onClick(final View v) {
		switch (v.getId()) {
			case R.id.btn_quku_empty:
				if (CommonUtil.isNetworkConnected(activity)) {
					loadData();
				} else {
					if (fragment != null) {
						fragment.showDefaultFrame();
					}
				}
				break;
			// Any other clicked view is one of the word items built in resume or
			// renderHistoryWords, so its text is the word to search.
			default: {
				final TextView searchTextView = (TextView) v;
				if (searchTextView != null) {
					final String tag = (String) searchTextView.getText();
					fragment.search(tag);
				}
				break;
			}
		}
	}

	@Override
	public final View createView(final ViewGroup container) {
		super.createView(container);

		// With a non-null root, inflate attaches the layout and returns that root, so rootView is
		// the container itself.
		final View rootView = inflater.inflate(R.layout.library_search_hotwords, container);
		hotWordsContainer = (ViewGroup) rootView.findViewById(R.id.search_main_hotwords);
		historyContainer = (ViewGroup) rootView.findViewById(R.id.search_main_history_words);
		hotWordsContent = (ViewGroup) rootView.findViewById(R.id.search_main_hotwordslayout);
		historySection = rootView.findViewById(R.id.history_words_layout);
		hotWordsSection = rootView.findViewById(R.id.hot_words_layout);
		loadingView = rootView.findViewById(R.id.search_main_loading);
		errorView = rootView.findViewById(R.id.search_main_hotwords_error);
		final Button btnErrorRetry = (Button) errorView.findViewById(R.id.btn_quku_empty);
		btnErrorRetry.setOnClickListener(this);

		// Reloads while either list is still null, which is also the case when the fragment had no
		// dataSource to read from.
		if (hotWords == null || historyWords == null) {
			loadData();
		} else {
			showState(SearchHotWordsMode$HotWordsType.HOTWORDS);
		}

		return rootView;
	}

	@Override
	public final void start() {
		super.start();
	}

	@Override
	public final void stop() {
		super.stop();
	}

	@Override
	public final void resume() {
		super.resume();
		// Rebuilt on each resume, so items from an earlier resume are not duplicated.
		hotWordsContainer.removeAllViews();
		if (hotWords != null) {
			if (hotWords != null && hotWords.size() > 0) {
				for (final String word : hotWords) {
					if (!TextUtils.isEmpty(word)) {
						final TextView item = (TextView) inflater.inflate(
								R.layout.library_search_hotwords_item2, null);
						item.setText(word);
						item.setOnClickListener(this);
						final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						hotWordsContainer.addView(item, params);
					}
				}
			} else {
				// An empty hot list hides the section, while a null list leaves the container
				// empty and the section as it was.
				hotWordsSection.setVisibility(View.GONE);
			}
		}
		renderHistoryWords();
	}

	@Override
	public final void pause() {
		super.pause();
	}

	@Override
	public final void restore() {
		super.restore();
	}

	/**
	 * Builds items the same way as for hot words, but also shows the history section again when
	 * the list has words.
	 */
	private void renderHistoryWords() {
		historyContainer.removeAllViews();
		if (historyWords != null) {
			if (historyWords != null && historyWords.size() > 0) {
				for (final String word : historyWords) {
					if (!TextUtils.isEmpty(word)) {
						final TextView item = (TextView) inflater.inflate(
								R.layout.library_search_hotwords_item2, null);
						item.setText(word);
						item.setOnClickListener(this);
						final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
								FrameLayout.LayoutParams.WRAP_CONTENT);
						historyContainer.addView(item, params);
					}
				}
				historySection.setVisibility(View.VISIBLE);
			} else {
				historySection.setVisibility(View.GONE);
			}
		}
	}

	private void loadData() {
		// Both states are set in the same call with nothing in between, because the lists come
		// straight from the fragment. Only the lists are fetched here; the item views are built by
		// the next resume().
		showState(SearchHotWordsMode$HotWordsType.LOADING);
		historyWords = fragment.getHistoryWords();
		hotWords = fragment.getHotWords();
		showState(SearchHotWordsMode$HotWordsType.HOTWORDS);
	}

}
