package com.valrorel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.selranex.Screens;
import com.tingwuye.R;
import com.valrorel.RadioProcess;
import com.valrorel.fragment.HotChannelFragment;
import com.valrorel.fragment.column.ColumnDetailFragment;
import com.valrorel.fragment.search.SearchFragment;
import com.valrorel.loader.PlaybackManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import replacement.ReplacementServer;

/** The radio library: hot list and banners, a category's columns, a column's programs, the search. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryTest {
	@BeforeClass
	public static void startServer() {
		ReplacementServer.start();
	}

	@Before
	public void newProcess() throws Exception {
		RadioProcess.restart();
		RadioProcess.catchCrashes();
	}

	@After
	public void noCrash() throws Throwable {
		RadioProcess.rethrowCrash();
	}

	/** Every audio URL plays as a one-minute clip. */
	static void addMedia() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
	}

	/** The first shown ListView under a view whose adapter has rows. */
	static ListView list(View v) {
		if (v instanceof ListView && v.isShown() && ((ListView) v).getAdapter() != null
				&& ((ListView) v).getAdapter().getCount() > ((ListView) v).getHeaderViewsCount()) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView l = list(((ViewGroup) v).getChildAt(i));
				if (l != null) {
					return l;
				}
			}
		}
		return null;
	}

	static View row(ListView l, int position) {
		l.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 480, 800);
		return l.getChildAt(position - l.getFirstVisiblePosition());
	}

	/** Like Screens.waitFor, with the clock moving on, for the pages' delayed posts. */
	static boolean waitFor(java.util.function.BooleanSupplier condition, long timeoutMillis) {
		return Screens.waitFor(() -> {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			return condition.getAsBoolean();
		}, timeoutMillis);
	}

	static boolean playing(int id) {
		Audio au = PlayerHolder.getPlayer().getCurrentAudio();
		return au != null && au.id == id && PlayerHolder.getPlayer().isPlaying();
	}

	static Fragment shown(LibraryActivity a) {
		return a.getSupportFragmentManager().findFragmentById(R.id.library_content);
	}

	@Test
	public void hotListCategoryColumnAndPlay() throws Exception {
		addMedia();
		// the app's main screen has started the queue thread before the library opens
		assertTrue(Screens.waitFor(() -> PlaybackManager.getInstance().handler != null, 5000));
		LibraryActivity a = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		assertTrue(shown(a) instanceof HotChannelFragment);
		assertTrue(waitFor(() -> list(a.findViewById(R.id.library_content)) != null, 10000));
		ListView hot = list(a.findViewById(R.id.library_content));
		// header (banner gallery) + the server's four hot programs
		assertEquals(1, hot.getHeaderViewsCount());
		assertEquals(5, hot.getAdapter().getCount());
		assertEquals(2, ((ViewGroup) a.findViewById(R.id.gallery_hint_panel)).getChildCount());
		assertEquals("早间新闻", ((TextView) row(hot, 1).findViewById(R.id.common_item_title)).getText().toString());
		Screens.snapshot(a, "library-1-hot");

		// the menu lists the server's categories; the news category's first tab lists its two columns
		a.toggleMenu();
		View news = null;
		ViewGroup menu = (ViewGroup) a.findViewById(R.id.library_menu);
		for (int i = 0; i < menu.getChildCount(); i++) {
			if (menu.getChildAt(i) instanceof TextView && "新闻".equals(((TextView) menu.getChildAt(i)).getText().toString())) {
				news = menu.getChildAt(i);
			}
		}
		assertNotNull(news);
		news.performClick();
		assertTrue(waitFor(() -> !(shown(a) instanceof HotChannelFragment)
				&& list(shown(a).getView()) != null, 10000));
		ListView columns = list(shown(a).getView());
		Screens.snapshot(a, "library-2-category");
		assertEquals(2, columns.getAdapter().getCount() - columns.getHeaderViewsCount() - columns.getFooterViewsCount());
		assertEquals("新闻早知道", ((TextView) row(columns, 0).findViewById(R.id.common_item_title)).getText().toString());

		// each column's row plays its own column
		row(columns, 0).performClick();
		assertTrue(waitFor(() -> playing(1001), 10000));
		row(columns, 1).performClick();
		assertTrue(waitFor(() -> playing(1002), 10000));

		// the column's picture opens its programs; a program plays
		row(columns, 0).findViewById(R.id.common_item_pic).performClick();
		assertTrue(waitFor(() -> shown(a) instanceof ColumnDetailFragment && list(shown(a).getView()) != null, 10000));
		ListView progs = list(shown(a).getView());
		Screens.snapshot(a, "library-3-column");
		assertEquals(2, progs.getAdapter().getCount() - progs.getHeaderViewsCount() - progs.getFooterViewsCount());
		progs.performItemClick(row(progs, 2), 2, 0);
		assertTrue(waitFor(() -> playing(1003), 10000));
	}

	@Test
	public void searchListsMatchesAndKeepsHistory() throws Exception {
		LibraryActivity a = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		a.findViewById(R.id.library_menu_search).performClick();
		assertTrue(waitFor(() -> shown(a) instanceof SearchFragment && shown(a).getView() != null, 5000));
		SearchFragment search = (SearchFragment) shown(a);
		((EditText) search.getView().findViewById(R.id.search_bar_et)).setText("新闻");
		search.getView().findViewById(R.id.search_button).performClick();
		assertTrue(waitFor(() -> search.getView().findViewById(R.id.result_list) != null
				&& list(search.getView().findViewById(R.id.result_list)) != null, 10000));
		Screens.snapshot(a, "library-4-search");
		ListView results = list(search.getView().findViewById(R.id.result_list));
		StringBuilder titles = new StringBuilder();
		for (int i = 0; i < results.getAdapter().getCount(); i++) {
			View v = row(results, i);
			TextView t = v == null ? null : (TextView) v.findViewById(R.id.common_item_title);
			if (t != null && t.isShown()) {
				titles.append(t.getText()).append(';');
			}
		}
		// the server's column and two programs that hold the word
		assertEquals("新闻早知道;早间新闻;晚间新闻;", titles.toString());
		assertEquals("[新闻]", search.getHistoryWords().toString());
		assertEquals("[新闻]", new com.valrorel.fragment.search.SearchHistory(a).getHistory().toString());

		// the column's row plays its programs
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		assertTrue(Screens.waitFor(() -> PlaybackManager.getInstance().handler != null, 5000));
		int column = 0;
		while (!(results.getAdapter().getItem(column) instanceof com.valrorel.domain.Column)) {
			column++;
		}
		row(results, column).performClick();
		assertTrue(waitFor(() -> playing(1001), 10000));

		// back from the search page: the player keeps none of its parts
		a.onBackPressed();
		assertTrue(waitFor(() -> shown(a) instanceof HotChannelFragment, 5000));
		for (Object l : PlayerHolder.getPlayer().listeners) {
			assertFalse(l instanceof com.valrorel.fragment.search.SearchResultMode);
		}
	}

	@Test
	public void searchWithoutNetworkShowsNoNetworkPage() throws Exception {
		ReplacementServer.resetState();
		LibraryActivity a = Robolectric.buildActivity(LibraryActivity.class).setup().get();
		a.findViewById(R.id.library_menu_search).performClick();
		assertTrue(waitFor(() -> shown(a) instanceof SearchFragment && shown(a).getView() != null, 5000));
		ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
		org.robolectric.Shadows.shadowOf(cm).clearAllNetworks();
		org.robolectric.Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		SearchFragment search = (SearchFragment) shown(a);
		((EditText) search.getView().findViewById(R.id.search_bar_et)).setText("音乐");
		search.getView().findViewById(R.id.search_button).performClick();
		waitFor(() -> false, 300);
		assertNotNull(search.getView().findViewById(R.id.search_main_no_net_btn_setnet));
		assertTrue(search.getView().findViewById(R.id.search_main_no_net_btn_setnet).isShown());
		assertEquals(null, search.getView().findViewById(R.id.result_list));
		assertEquals(0, new org.json.JSONArray(ReplacementServer.requests("search")).length());
	}
}
