/*
 * Shows a news category as tabs of NewsTabFragment children. onViewCreated sets the loading state
 * and starts an AsyncLoader, whose onTagsLoaded calls showNewsTabs directly. When the (categoryId,
 * -1, 5) entry is expired and the network is connected, it also starts a HomeDataManager request,
 * whose NewsCategoryCallback reaches showNewsTabs through a 500 ms post. The destroyed flag,
 * cleared in onViewCreated and set in onDestroy, makes deliveries after destruction return early.
 */
package com.valrorel.fragment.category;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.domain.Banner;
import com.valrorel.domain.Category;
import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.domain.Prog;
import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.HeaderFragment;
import com.valrorel.fragment.Refreshable;
import com.valrorel.fragment.data.AsyncLoader;
import com.valrorel.fragment.data.ContentListener;
import com.valrorel.fragment.data.LoadCache;
import com.valrorel.loader.HomeDataManager;
import com.valrorel.pageindicator.FragmentTabAdapter;
import com.valrorel.pageindicator.MiniPageIndicator;
import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.List;

public final class NewsCategoryFragment extends HeaderFragment implements ContentListener, Refreshable {
    private String title;
    /**
     * Read from the "id" argument in onCreate, 0 if absent; package-visible so
     * NewsCategoryCallback can key the cache.
     */
    int categoryId;
    /**
     * From the "type" argument; copied unchanged into every tab's arguments.
     */
    private int type;

    private MiniPageIndicator indicator;
    private FragmentTabAdapter pagerAdapter;
    private ViewPager pager;

    @Override
    public final String getPageName() {
        return "/分类列表页";
    }

    @Override
    public final void onColumnsLoaded(List<Column> columns) {
    }

    @Override
    public final void onDataLoaded(List<Hot> hotItems, List<Banner> banners, List<Category> categories, List<Prog> progs) {
    }

    @Override
    protected final String getTitle() {
        return title;
    }

    @Override
    protected final int getHeaderMenuIcon() {
        return R.drawable.library_header_menu;
    }

    @Override
    public final void onTagsLoaded(List<TagInfo> tagInfos) {
        // No delay here, unlike the network route through NewsCategoryTask.
        showNewsTabs(tagInfos);
    }

    final void showNewsTabs(List<TagInfo> tagInfos) {
        // Destroyed state, null or empty input keeps the current tabs and the loading state
        // unchanged.
        if (this.destroyed || tagInfos == null || tagInfos.size() <= 0) {
            return;
        }
        // Cleared first so a second delivery, local then network, replaces the tabs instead of
        // appending. Example: tags 3 and 8 give two NewsTabFragment tabs, each with categoryid,
        // tagid 3 or 8, and type.
        this.pagerAdapter.removeAllTabs();
        for (int i = 0; i < tagInfos.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("categoryid", this.categoryId);
            bundle.putInt("tagid", tagInfos.get(i).tagId);
            bundle.putInt("type", this.type);
            Fragment fragment = new NewsTabFragment();
            fragment.setArguments(bundle);
            this.pagerAdapter.addTab(tagInfos.get(i).tagName, fragment);
        }

        // The adapter is set only after every tab is added, then the indicator is bound to the
        // filled pager.
        pager.setAdapter(this.pagerAdapter);
        indicator.bindViewPager(pager, 0);

        setResultType(HeaderFragment.ResultType.RESULT);
    }

    /**
     * The host activity must be a LibraryActivity or the cast throws ClassCastException.
     */
    @Override
    public final void refresh() {
        ((LibraryActivity) getActivity()).toggleMenu();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.title = bundle.getString("name");
            this.categoryId = bundle.getInt("id");
            this.type = bundle.getInt("type");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.library_news_fragment, null);
        View indLayout = root.findViewById(R.id.news_indicator);
        this.indicator = (MiniPageIndicator) indLayout.findViewById(R.id.main_indicator);
        this.pager = (ViewPager) root.findViewById(R.id.news_pager);
        // Uses the child fragment manager, so the tab fragments belong to this fragment rather
        // than to the activity.
        this.pagerAdapter = new FragmentTabAdapter(getChildFragmentManager(), this.pager);
        // The indicator gets the adapter here, before any tab exists; showNewsTabs fills it later.
        this.indicator.setTabAdapter(this.pagerAdapter);
        setHeaderListener(this);
        return super.onCreateView(inflater, root, savedInstanceState);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        this.destroyed = true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setResultType(HeaderFragment.ResultType.LOADING);
        this.destroyed = false;
        new AsyncLoader(this, this.categoryId, -1, 2).execute();

        if (LoadCache.getInstance().isExpired(this.categoryId, -1, 5) && CommonUtil.isNetworkConnected(getActivity())) {
            HomeDataManager.getInstance().loadByType(this.categoryId, new NewsCategoryCallback(this));
        }
    }
}
