/*
 * Shows search results for the fragment's keyword in a list, with loading, error and empty views
 * beside it. start must run before createView because it creates the lists and adapter that
 * createView and reload use. Each loadPage hands a new SearchResultCallback to
 * ColumnPackageLoader, and that callback fills the fields and calls showState. Scrolling to the
 * end at rest requests more. stop unregisters from the player that start registered with.
 */
package com.valrorel.fragment.search;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;

import com.valrorel.adapter.SearchResultAdapter;
import com.valrorel.domain.Column;
import com.valrorel.domain.ModuleData;
import com.valrorel.domain.Prog;
import com.valrorel.loader.ColumnPackageLoader;
import com.valrorel.util.CommonUtil;
import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.domain.Audio;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

public final class SearchResultMode extends SearchTouchMode implements View.OnClickListener, AbsListView.OnScrollListener, PlayerListener {
    private ListView resultList;
    private View loadingView = null;
    private View errorView = null;
    private View emptyView = null;

    /**
     * Created in start; null before that.
     */
    SearchResultAdapter adapter;
    /**
     * Flat rows for the adapter: group header Strings, data objects, and an optional trailing null
     * footer row.
     */
    List<Object> items;
    /**
     * These three lists grow with every page until reload clears them.
     */
    List<Column> columns;
    List<Prog> programs;
    List<ModuleData> searchItems;
    /**
     * -1 before any response. lastPage starts at -2, so the first page number reported can never
     * equal it by accident.
     */
    int currentPage = -1;
    int lastPage = -2;
    /**
     * True once the last page has arrived; it blocks further scroll-triggered loads until reload
     * resets it.
     */
    boolean loadingMore;

    @Override
    public void onBufferingStart() {
    }

    @Override
    public final void onAudioChanged(Audio audio) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onBufferingEnd() {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onError() {
    }


    @Override
    public void onCompletion() {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }


    // load the next page once the list comes to rest on its last item
    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // Footer state 2 is set just before each scroll-triggered load and checked here, so a
        // second idle event at the end does not start another request while it holds.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE || view.getLastVisiblePosition() != (view.getCount() - 1) ||
                loadingMore || adapter == null || adapter.getFooter().getState() == 2) {
            return;
        }
        if (adapter != null) {
            adapter.setFooterState(2);
        }
        // Passes the page number the last response reported; the loader decides what that yields
        // next.
        loadPage(currentPage);
    }

    public SearchResultMode(Activity activity) {
        super(activity);
    }

    @Override
    public final View createView(ViewGroup parent) {
        super.createView(parent);
        // inflate attaches to parent and returns it, so the lookups below search the whole parent.
        View v = inflater.inflate(R.layout.library_search_result, parent);
        resultList = (ListView) v.findViewById(R.id.result_list);
        loadingView = v.findViewById(R.id.search_main_loading);
        errorView = v.findViewById(R.id.search_main_hotwords_error);
        emptyView = v.findViewById(R.id.search_hotwords_empty);

        // Needs the adapter from start; calling createView first throws.
        adapter.setOwner(this);

        resultList.setAdapter(adapter);
        resultList.setOnScrollListener(this);

        Button reload = (Button) errorView.findViewById(R.id.btn_quku_empty);
        reload.setOnClickListener(this);

        // Starts the first query as soon as the view exists.
        reload();
        return v;
    }


    @Override
    public final void start() {
        super.start();
        // Fresh lists on every start, so results from a previous start are dropped.
        items = new ArrayList<Object>();

        columns = new ArrayList<Column>();
        programs = new ArrayList<Prog>();
        searchItems = new ArrayList<ModuleData>();
        adapter = new SearchResultAdapter(activity);
        // Paired with removeListener in stop.
        PlayerHolder.getPlayer().addListener(this);
    }

    @Override
    public final void onStartPlay() {
        // Refreshes the rows when playback starts; the null check covers calls made before start.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public final void reload() {
        // Shows the spinner and resets paging, so the first response is compared against -2 again.
        showState(ResultType.LOADING);

        items.clear();
        columns.clear();
        programs.clear();
        searchItems.clear();
        currentPage = -1;
        lastPage = -2;
        loadingMore = false;
        // The first request always asks for page 0.
        loadPage(0);
    }

    private void loadPage(int page) {
        // Reads fragment.keyword, so fragment must be set before any load.
        ColumnPackageLoader.getInstance().search(fragment.keyword, page, new SearchResultCallback(this));
    }

    @Override
    public void onPlayStateChanged(boolean isPlaying) {
    }

    /**
     * Each state makes exactly one of the four views visible; the views exist only after
     * createView.
     */
    void showState(ResultType state) {
        switch (state) {
            case EMPTY:
                emptyView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                break;

            case ERROR:
                errorView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;

            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                resultList.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;

            case RESULT:
                resultList.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The player drops this mode again, so a stopped fragment's mode gets no more calls.
     */
    @Override
    public final void stop() {
        super.stop();
        PlayerHolder.getPlayer().removeListener(this);
    }

    @Override
    public final void pause() {
        super.pause();

    }

    @Override
    public final void resume() {
        super.resume();
    }

    @Override
    public final void restore() {
        super.restore();
    }

    @Override
    public final void onLengthChanged(int length) {
    }


    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_quku_empty:
                // Reloads only with a network connection; otherwise the fragment's default frame
                // is shown.
                if (CommonUtil.isNetworkConnected(activity)) {
                    reload();
                } else if (fragment != null) {
                    fragment.showDefaultFrame();
                }
                break;
        }
    }
}
