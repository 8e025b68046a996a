/*
 * Shows a music category as swipeable tabs, one per tag. onViewCreated starts an AsyncLoader,
 * whose onTagsLoaded posts MusicTabsTask. When the cached tag list is expired and the network is
 * connected, it also starts a HomeDataManager request, whose MusicCategoryCallback posts
 * MusicTabsDelayTask. Both routes reach showMusicTabs after 500 ms. The destroyed flag is cleared
 * in onViewCreated and set in onDestroy, so posts that arrive after destruction change nothing.
 */
package com.valrorel.fragment.category;

import android.os.Bundle;
import android.os.Handler;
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
import com.valrorel.pageindicator.TabPageIndicator;
import com.valrorel.pageindicator.TabPagerAdapter;
import com.valrorel.util.CommonUtil;
import com.tingwuye.R;

import java.util.List;

public final class MusicCategoryFragment extends HeaderFragment implements ContentListener, Refreshable {
    private String title;
    /**
     * Category id from the "id" argument, 0 if absent; package-visible so MusicCategoryCallback
     * can key the cache with it.
     */
    int categoryId;

    ViewPager pager;
    TabPageIndicator indicator;
    TabPagerAdapter adapter;

    final void showMusicTabs(List<TagInfo> tagInfos) {
        // Null or empty lists leave the current tabs alone. Each call clears the adapter first, so
        // when both the local and fetched lists arrive, the tabs reflect the last one rather than
        // both. Example: tags 11, 12, 13 give page "11" as a PlaylistFragment and pages "12" and
        // "13" as MusicTagFragment, each with categoryid and tagid arguments that PlaylistFragment
        // reads back in onCreate.
        if (!this.destroyed && tagInfos != null && tagInfos.size() > 0) {
            this.adapter.clear();
            for (int i = 0; i < tagInfos.size(); i++) {
                Bundle bundle = new Bundle();
                bundle.putInt("categoryid", this.categoryId);
                bundle.putInt("tagid", tagInfos.get(i).tagId);

                // The first tab shows playlists, the others the tag's items
                if (i == 0) {
                    this.adapter.addPage(String.valueOf(tagInfos.get(i).tagId), tagInfos.get(i).tagName, PlaylistFragment.class, bundle);
                } else {
                    this.adapter.addPage(String.valueOf(tagInfos.get(i).tagId), tagInfos.get(i).tagName, MusicTagFragment.class, bundle);
                }
            }

            // The indicator is bound only after the adapter holds all its pages.
            this.pager.setAdapter(this.adapter);
            this.indicator.setViewPager(this.pager);
            setResultType(HeaderFragment.ResultType.RESULT);
        }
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
        // Same 500 ms delay as the network route through MusicCategoryCallback.
        new Handler().postDelayed(new MusicTabsTask(this, tagInfos), 500);
    }

    /**
     * The header action toggles the activity's menu; the host activity must be a LibraryActivity
     * or the cast throws ClassCastException.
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
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.library_music_fragment, null);

        this.pager = (ViewPager) root.findViewById(R.id.music_pager);
        this.indicator = (TabPageIndicator) root.findViewById(R.id.main_indicator);

        this.adapter = new TabPagerAdapter(getActivity());
        // Keeps two pages on each side of the current one alive, so neighbouring tab fragments are
        // not rebuilt on every swipe.
        pager.setOffscreenPageLimit(2);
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

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setResultType(HeaderFragment.ResultType.LOADING);
        this.destroyed = false;
        new AsyncLoader(this, this.categoryId, -1, 4).execute();

        // Network fetch only when the (categoryId, -1, 7) entry, the key MusicCategoryCallback
        // saves under, is expired and a connection exists.
        if (LoadCache.getInstance().isExpired(this.categoryId, -1, 7) && CommonUtil.isNetworkConnected(getActivity())) {
            HomeDataManager.getInstance().loadByType(this.categoryId, new MusicCategoryCallback(this));
        }
    }
}
