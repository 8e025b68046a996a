/*
 * Shows one top list and opens a ColumnDetailFragment for a tapped row. onViewCreated sets the
 * loading state and starts an AsyncLoader, whose onDataLoaded posts TopListDelayTask. When the
 * (listId, -1, 6) entry is expired and a connection exists, it also starts a HomeDataManager
 * request, whose TopListCallback posts TopListTask. Both reach showTopList after 500 ms.
 */
package com.valrorel.fragment.category;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.adapter.HotListAdapter;
import com.valrorel.domain.Banner;
import com.valrorel.domain.Category;
import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.domain.Prog;
import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.HeaderFragment;
import com.valrorel.fragment.Refreshable;
import com.valrorel.fragment.column.ColumnDetailFragment;
import com.valrorel.fragment.data.AsyncLoader;
import com.valrorel.fragment.data.ContentListener;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.loader.HomeDataManager;
import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.List;

public final class TopListFragment extends HeaderFragment implements AdapterView.OnItemClickListener, ContentListener, Refreshable {
    private String title;
    /**
     * From the "id" argument, 0 if absent; package-visible so TopListCallback can key the cache.
     */
    int listId;

    private ListView listView;
    HotListAdapter adapter;

    final void showTopList(List<Hot> hotItems) {
        if (hotItems != null && hotItems.size() > 0) {
            this.adapter.setHotItems(hotItems);
            this.adapter.notifyDataSetChanged();
        }
        // Set even when the list was null or empty, so the loading state always ends; the previous
        // rows then stay.
        setResultType(HeaderFragment.ResultType.RESULT);
    }

    @Override
    public final String getPageName() {
        return "/Top榜单";
    }

    @Override
    public final void onTagsLoaded(List<TagInfo> tagInfos) {
    }

    @Override
    public final void onDataLoaded(List<Hot> hotItems, List<Banner> banners, List<Category> categories, List<Prog> progs) {
        // Same 500 ms delay as the network route through TopListCallback.
        new Handler().postDelayed(new TopListDelayTask(this, hotItems), 500);

    }

    @Override
    public final void onColumnsLoaded(List<Column> columns) {
    }

    @Override
    protected final String getTitle() {
        return title;
    }

    @Override
    protected final int getHeaderMenuIcon() {
        return R.drawable.library_header_menu;
    }

    /**
     * The host activity must be a LibraryActivity or the cast throws ClassCastException.
     */
    @Override
    public final void refresh() {
        ((LibraryActivity) getActivity()).toggleMenu();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.library_top_fragment, null);
        this.listView = (ListView) root.findViewById(R.id.top_list);
        this.listView.setOnItemClickListener(this);

        // Arguments are read here, not in onCreate; onCreateView runs before onViewCreated, where
        // listId is needed.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.title = bundle.getString("name");
            this.listId = bundle.getInt("id");
        }

        this.adapter = new HotListAdapter(getActivity(), 2);
        this.listView.setAdapter(this.adapter);
        setHeaderListener(this);
        // The inflated content is handed to HeaderFragment as its container; the view it returns
        // becomes this fragment's view.
        return super.onCreateView(inflater, root, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    /**
     * The row is wrapped in a Column and passed under "com.selranex.ser". The detail fragment must
     * read it under the same key.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Column column = new Column(this.adapter.getHot(position));
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.selranex.ser", column);
        // The host LibraryActivity shows the detail fragment, which the cast below requires.
        Fragment fragment = new ColumnDetailFragment();
        fragment.setArguments(bundle);
        ((LibraryActivity) getActivity()).showFragment(fragment);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setResultType(HeaderFragment.ResultType.LOADING);
        this.destroyed = false;
        new AsyncLoader(this, this.listId, -1, 3).execute();

        // Network fetch only when the cached top list for this id is expired and the device is
        // connected.
        if (LoadCache.getInstance().isExpired(this.listId, -1, 6) && CommonUtil.isNetworkConnected(getActivity())) {
            HomeDataManager.getInstance().loadByType(this.listId, new TopListCallback(this));
        }
    }
}
