package com.valrorel.fragment.category;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrorel.adapter.HotListAdapter;
import com.valrorel.domain.Banner;
import com.valrorel.domain.Category;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.Column;
import com.valrorel.domain.Hot;
import com.valrorel.domain.Prog;
import com.valrorel.domain.TagInfo;
import com.valrorel.fragment.BaseFragment;
import com.valrorel.fragment.data.AsyncLoader;
import com.valrorel.fragment.data.ContentListener;
import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

import java.util.List;

/**
 * A tab of a music category after the first: the items of one tag, read from the category's
 * cached tags (which MusicCategoryFragment keeps fresh). Tapping a row plays the list from there.
 */
public class MusicTagFragment extends BaseFragment implements AdapterView.OnItemClickListener, ContentListener {
    private int categoryId;
    private int tagId;

    private ListView listView;
    private HotListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            this.categoryId = b.getInt("categoryid");
            this.tagId = b.getInt("tagid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.library_dj_fragment, null);
        this.listView = (ListView) root.findViewById(R.id.dj_listview);
        this.listView.setOnItemClickListener(this);
        this.adapter = new HotListAdapter(getActivity(), 1);
        this.listView.setAdapter(this.adapter);
        return super.onCreateView(inflater, root, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setResultType(BaseFragment.ResultType.LOADING);
        new AsyncLoader(this, this.categoryId, -1, 4).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.adapter.selectedPosition == position) {
            this.adapter.selectedPosition = -1;
        } else {
            this.adapter.selectedPosition = position;
        }
        List<String> names = this.adapter.getHotNames();
        int index = this.adapter.indexOf(this.adapter.getHot(position));
        PlaybackManager.getInstance().setChannelQueueAt(ChannelItem.ChannelType.ONDEMAND, names, index);
        SdAnalyticHelper.reportClick("音乐分类");
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Shows the items of the tag with this tab's id; empty when it isn't cached.
     */
    @Override
    public final void onTagsLoaded(List<TagInfo> tagInfos) {
        List<Hot> hotItems = null;
        if (tagInfos != null) {
            for (TagInfo tagInfo : tagInfos) {
                if (tagInfo.tagId == this.tagId) {
                    hotItems = tagInfo.getHotItems();
                    break;
                }
            }
        }
        if (hotItems != null && hotItems.size() > 0) {
            this.adapter.setHotItems(hotItems);
            setResultType(BaseFragment.ResultType.RESULT);
        } else {
            setResultType(BaseFragment.ResultType.EMPTY);
        }
    }

    @Override
    public final void onDataLoaded(List<Hot> hotItems, List<Banner> banners, List<Category> categories, List<Prog> progs) {
    }

    @Override
    public final void onColumnsLoaded(List<Column> columns) {
    }
}
