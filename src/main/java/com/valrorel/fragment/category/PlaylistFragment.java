/*
 * Lists a category's playlists and loads a playlist's package when its row is tapped.
 * onViewCreated starts an AsyncLoader, whose onDataLoaded posts PlaylistDelayTask. When the
 * (categoryId, -1, 8) entry is expired and a connection exists, it also starts a HomeDataManager
 * request, whose PlaylistCallback posts PlaylistTask. Both end in showPlaylist 500 ms later. The
 * fragment is a player listener from onCreate to onDestroy, so starting playback redraws the rows.
 */
package com.valrorel.fragment.category;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrorel.adapter.HotListAdapter;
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
import com.valrorel.loader.HomeDataManager;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.util.CommonUtil;
import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.domain.Audio;
import com.tingwuye.R;

import java.util.List;

public class PlaylistFragment extends BaseFragment implements AdapterView.OnItemClickListener, ContentListener, PlayerListener {
    private int tagId;
    /**
     * From the "categoryid" argument, 0 if absent; package-visible so PlaylistCallback can key the
     * cache.
     */
    int categoryId;

    private ListView listView;
    /**
     * Holds the rows and the selected position that onItemClick toggles.
     */
    HotListAdapter adapter;

    final void showPlaylist(List<Hot> hotItems) {
        // Null or empty input keeps the rows already shown; no loading or result state is set
        // here, as this is not a HeaderFragment.
        if (hotItems != null && hotItems.size() > 0) {
            this.adapter.setHotItems(hotItems);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final String getPageName() {
        return "/歌单";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // These keys match the ones MusicCategoryFragment puts in each tab's bundle.
            this.categoryId = b.getInt("categoryid");
            this.tagId = b.getInt("tagid");
        }
        // Registered before onCreateView builds the adapter, which is why onStartPlay checks the
        // adapter for null.
        PlayerHolder.getPlayer().addListener(this);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so the player keeps no listener for a destroyed
        // fragment.
        PlayerHolder.getPlayer().removeListener(this);
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.library_playlist, null);
        this.listView = (ListView) root.findViewById(R.id.plist_listview);
        this.listView.setOnItemClickListener(this);
        this.adapter = new HotListAdapter(getActivity(), 3);
        this.listView.setAdapter(this.adapter);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the selected row again clears the selection
        if (this.adapter.selectedPosition == position) {
            this.adapter.selectedPosition = -1;
        } else {
            this.adapter.selectedPosition = position;
        }

        // The package is loaded on every tap, also when the tap clears the selection. Example:
        // with row 2 selected, tapping row 2 sets the selection to -1 yet still loads row 2's
        // package.
        Hot hot = this.adapter.getHot(position);
        PlaybackManager.getInstance().loadPackageInfo(hot.packId);
        SdAnalyticHelper.reportClick("歌单");
        // Redraws the rows so the new selection is shown.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Local load first; the network result below may arrive later and replace the rows.
        new AsyncLoader(this, this.categoryId, -1, 5).execute();

        if (LoadCache.getInstance().isExpired(this.categoryId, -1, 8) && CommonUtil.isNetworkConnected(getActivity())) {
            HomeDataManager.getInstance().loadByType(this.categoryId, new PlaylistCallback(this));
        }
    }

    @Override
    public final void onTagsLoaded(List<TagInfo> tagInfos) {
    }

    @Override
    public final void onDataLoaded(List<Hot> hotItems, List<Banner> banners, List<Category> categories, List<Prog> progs) {
        new Handler().postDelayed(new PlaylistDelayTask(this, hotItems), 500);
    }

    @Override
    public final void onColumnsLoaded(List<Column> columns) {
    }

    @Override
    public final void onStartPlay() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAudioChanged(Audio audio) {
    }

    @Override
    public final void onLengthChanged(int length) {
    }

    @Override
    public final void onBufferingStart() {
    }

    @Override
    public final void onBufferingUpdate(int percent) {
    }

    @Override
    public final void onBufferingEnd() {
    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onCompletion() {
    }

    @Override
    public final void onError() {
    }
}
