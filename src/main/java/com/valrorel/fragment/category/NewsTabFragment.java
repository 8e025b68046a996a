package com.valrorel.fragment.category;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valrorel.adapter.SearchResultAdapter;
import com.valrorel.domain.Banner;
import com.valrorel.domain.Category;
import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.domain.Prog;
import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.BaseFragment;
import com.valrorel.fragment.data.AsyncLoader;
import com.valrorel.fragment.data.ContentListener;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.loader.ColumnListLoader;
import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One tab of a news category: the albums (columns) of its tag, page by page. The first page is
 * cached under (categoryId, tagId, 4) with its next page number kept in preferences under pageKey;
 * the footer loads the next page.
 */
public class NewsTabFragment extends BaseFragment implements ContentListener, View.OnClickListener {
    int categoryId;
    int tagId;
    /**
     * The page the footer asks for next, as the server gave it; -1 when unknown.
     */
    int pageIndex = -1;
    private int requestedPage = 1;
    SharedPreferences preferences;
    String pageKey;

    private ListView listView;
    private SearchResultAdapter adapter;
    private final List<Object> columns = new ArrayList<Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.categoryId = bundle.getInt("categoryid");
            this.tagId = bundle.getInt("tagid");
        }
        this.preferences = getActivity().getSharedPreferences("news_tab_pages", Context.MODE_PRIVATE);
        this.pageKey = this.categoryId + "_" + this.tagId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.library_news_flash, null);
        this.listView = (ListView) root.findViewById(R.id.news_flash_listview);
        this.adapter = new SearchResultAdapter(getActivity());
        this.adapter.setOwner(this);
        this.listView.setAdapter(this.adapter);
        return super.onCreateView(inflater, root, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setResultType(BaseFragment.ResultType.LOADING);
        this.destroyed = false;
        new AsyncLoader(this, this.categoryId, this.tagId, 1).execute();

        if (LoadCache.getInstance().isExpired(this.categoryId, this.tagId, 4) && CommonUtil.isNetworkConnected(getActivity())) {
            this.requestedPage = 1;
            ColumnListLoader.getInstance().requestColumns(this.categoryId, this.tagId, 1, new NewsTabCallback(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    /**
     * The footer: asks for the next page.
     */
    @Override
    public void onClick(View v) {
        if (this.pageIndex > this.requestedPage) {
            this.adapter.setFooterState(2);
            this.requestedPage = this.pageIndex;
            ColumnListLoader.getInstance().requestColumns(this.categoryId, this.tagId, this.pageIndex, new NewsTabPageCallback(this));
        }
    }

    /**
     * Keeps the next page number of the cached first page.
     */
    final void onItemsCached() {
        this.preferences.edit().putInt(this.pageKey, this.pageIndex).commit();
    }

    /**
     * A first page replaces the rows, a later page is appended. A null list keeps the rows.
     */
    final void showItems(List<Column> items, int pageIndex) {
        if (this.destroyed || this.adapter == null) {
            return;
        }
        if (items != null) {
            if (this.requestedPage <= 1) {
                this.columns.clear();
            }
            this.columns.addAll(items);
            this.adapter.setItems(this.columns);
        }
        this.adapter.setHasMore(pageIndex > this.requestedPage);
    }

    /**
     * Cached columns are shown after the same 500 ms delay as the network path.
     */
    @Override
    public final void onColumnsLoaded(List<Column> columns) {
        new Handler().postDelayed(new NewsTabRestoreTask(this, columns), 500);
    }

    @Override
    public final void onTagsLoaded(List<TagInfo> tagInfos) {
    }

    @Override
    public final void onDataLoaded(List<Hot> hotItems, List<Banner> banners, List<Category> categories, List<Prog> progs) {
    }
}
