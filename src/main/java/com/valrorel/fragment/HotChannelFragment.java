/*
 * Shows the hottest-programs list with a looping banner gallery in its header. onCreate reads
 * banners and hot items from the fragment arguments, and onViewCreated draws them through
 * showContent. When the network is up, HotDataCallback calls showContent again with fresh data.
 * scrollHandler runs the auto-scroll loop, which starts after banners load or on resume and stops
 * on pause or when playing is reported hidden.
 */
package com.valrorel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valrorel.activity.LibraryActivity;
import com.valrorel.activity.PlayingChangeListener;
import com.valrorel.adapter.BannerPagerAdapter;
import com.valrorel.adapter.HotListAdapter;
import com.valrorel.domain.Banner;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.Hot;
import com.valrorel.gallery.MyGallery;
import com.valrorel.loader.HomeDataManager;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.util.CommonUtil;
import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.domain.Audio;
import com.tingwuye.R;

import java.util.List;

/**
 * 最热节目
 * 
 */
public class HotChannelFragment extends BaseFragment implements AdapterView.OnItemClickListener, PlayingChangeListener, PlayerListener {

	private List<Banner> banners;
	private List<Hot> hotItems;
	private ListView hotList;
	private HotListAdapter hotAdapter;
	/**
	 * Message code shared by the handler and the listeners that drive banner auto-scroll; every
	 * posting site checks hasMessages first so that only one step is queued.
	 */
	static int AUTO_SCROLL_WHAT = 1;
	MyGallery gallery;
	/**
	 * Stays null until banners have been shown; onResume and GalleryTouchListener treat a non-null
	 * value as the sign that auto-scroll may run.
	 */
	BannerPagerAdapter bannerAdapter = null;

	ViewGroup hintPanel;
	private View galleryView;

	Handler scrollHandler = new AutoScrollHandler(this);

	private AdapterView.OnItemSelectedListener gallerySelectListener = new HintDotsSelectListener(this);

	private AdapterView.OnItemClickListener galleryClickListener = new BannerClickListener(this);

	/**
	 * The single list header that wraps the gallery view, kept so later loads swap the gallery
	 * inside it instead of adding another header.
	 */
	private LinearLayout headerContainer = null;

	/**
	 * 绘制hint dots
	 * 
	 * @param count
	 */
	private void addHintDots(int count) {
		hintPanel.removeAllViews();
		// 添加hint dots
		for (int k = 0; k < count; k++) {
			ImageView iv = new ImageView(getActivity());
			iv.setBackgroundResource(R.drawable.adv_hint_normal);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(5, 0, 5, 0);
			hintPanel.addView(iv, layoutParams);
		}
	}

	final void showContent( List<Banner> data,  List<Hot> hotItems) {
		if (data != null && data.size() > 0) {
			// When a header already exists, the old gallery view is taken out of it before a fresh
			// one is inflated.
			if (headerContainer != null && hotList.getHeaderViewsCount() != 0) {
				headerContainer.removeView(galleryView);
				galleryView = null;
			}
			galleryView = (ViewGroup) View.inflate(getActivity(), R.layout.library_gallery_layout, null);
			gallery = (MyGallery) galleryView.findViewById(R.id.my_gallery);
			hintPanel = (ViewGroup) galleryView.findViewById(R.id.gallery_hint_panel);
			// Reuses the existing header. Otherwise a new header is created and added before
			// setAdapter, the order ListView header views require.
			if (headerContainer != null && hotList.getHeaderViewsCount() != 0) {
				headerContainer.addView(galleryView);
			} else {
				headerContainer = new LinearLayout(getActivity());
				headerContainer.addView(galleryView);
				hotList.addHeaderView(headerContainer);
				hotList.setAdapter(hotAdapter);
			}
			bannerAdapter = new BannerPagerAdapter(getActivity());
			bannerAdapter.setData(data);
			gallery.setAdapter(bannerAdapter);
			bannerAdapter.notifyDataSetChanged();
			gallery.setOnItemClickListener(galleryClickListener);
			gallery.setOnItemSelectedListener(gallerySelectListener);
			gallery.setGestureListener(new GalleryTouchListener(this));

			int len = data.size();
			// 设置默认设置在数据的位置
			gallery.setSelection(len * 100);
			addHintDots(len);

			// Starts auto-scroll only if no scroll message is pending, so repeated loads do not
			// queue duplicates.
			if (!scrollHandler.hasMessages(AUTO_SCROLL_WHAT)) {
				Message msg = scrollHandler.obtainMessage(AUTO_SCROLL_WHAT);
				scrollHandler.sendMessageDelayed(msg, 3000);
			}
		}

		// Hot items alone still get a header container, so the list is set up the same way; a null
		// or empty list leaves the adapter untouched.
		if (hotItems != null && hotItems.size() > 0) {
			if (hotList.getHeaderViewsCount() == 0) {
				headerContainer = new LinearLayout(getActivity());
				hotList.addHeaderView(headerContainer);
				hotList.setAdapter(hotAdapter);
			}
			hotAdapter.setHotItems(hotItems);
			hotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onAudioChanged(Audio audio) {

	}

	@Override
	public final void onPlayingChanged(boolean isShown) {
		// true restarts the loop unless a step is already pending; false cancels any queued step.
		if (isShown) {
			if (!scrollHandler.hasMessages(AUTO_SCROLL_WHAT)) {
				Message msg = scrollHandler.obtainMessage(AUTO_SCROLL_WHAT);
				scrollHandler.sendMessageDelayed(msg, 3000);
			}
		} else {
			scrollHandler.removeMessages(AUTO_SCROLL_WHAT);
		}
	}

	@Override
	public final void onPlayStateChanged(boolean isPlaying) {
	}

	@Override
	public final void onLengthChanged(int length) {
	}

	@Override
	public final void onBufferingUpdate(int percent) {
	}

	@Override
	public final void onError() {
	}

	@Override
	public final void onBufferingEnd() {
	}

	@Override
	public final void onPrepared() {
	}

	@Override
	public final void onCompletion() {

	}

	@Override
	public final void onStartPlay() {
		// Redraws the rows so they reflect the newly started playback; the adapter is null until
		// onCreateView runs.
		if (hotAdapter != null) {
			hotAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public final void onBufferingStart() {
	}

	@Override
	public final String getPageName() {
		return "/最热节目";
	}

	@Override
	public void onAttach( Activity activity) {
		// The fragment then registers with the host to receive onPlayingChanged; the host must be
		// a LibraryActivity, or the cast throws.
		super.onAttach(activity);
		((LibraryActivity) activity).addPlayingListener(this);
	}

	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// arguments is inherited from BaseFragment; without it, both lists stay null and
		// showContent draws nothing from them.
		if (arguments != null) {
			banners = (List<Banner>) arguments.getSerializable("com.selranex.blist");
			hotItems = (List<Hot>) arguments.getSerializable("com.selranex.hlist");
		}
		// The player listener is added here and removed in onDestroy, so the registration spans
		// the fragment's whole life.
		PlayerHolder.getPlayer().addListener(this);
	}

	@Override
	public void onDestroy() {
		PlayerHolder.getPlayer().removeListener(this);
		super.onDestroy();
	}

	@Override
	public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
		ViewGroup group = (ViewGroup) inflater.inflate(R.layout.library_hot_layout, null);
		hotList = (ListView) group.findViewById(R.id.hot_list);
		hotList.setOnItemClickListener(this);
		// The adapter is created here but attached to the list only in showContent, together with
		// the header.
		hotAdapter = new HotListAdapter(getActivity(), 1);
		return super.onCreateView(inflater, group, savedInstanceState);
	}

	@Override
	public void onItemClick( AdapterView<?> parent,  View view,  int position,  long id) {
		// 减去列表头部
		position--;
		// Tapping the selected row again clears the selection to -1; any other row becomes the
		// selection.
		if (hotAdapter.selectedPosition == position) {
			hotAdapter.selectedPosition =  -1;
		} else {
			hotAdapter.selectedPosition = position;
		}
		List<String> hotNames = hotAdapter.getHotNames();
		int index = hotAdapter.indexOf(hotAdapter.getHot(position));
		PlaybackManager.getInstance().setChannelQueueAt(ChannelItem.ChannelType.ONDEMAND, hotNames, index);
		SdAnalyticHelper.reportClick("最热节目列表");
		hotAdapter.notifyDataSetChanged();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Auto-scroll stops while the fragment is paused; onResume restarts it.
		scrollHandler.removeMessages(AUTO_SCROLL_WHAT);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (bannerAdapter != null) {
			if (!scrollHandler.hasMessages(AUTO_SCROLL_WHAT)) {
				Message msg = scrollHandler.obtainMessage(AUTO_SCROLL_WHAT);
				scrollHandler.sendMessageDelayed(msg, 3000);
			}
		}
	}

	@Override
	public void onViewCreated( View view,  Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setResultType(BaseFragment.ResultType.LOADING);
		showContent(banners, hotItems);
		// Fresh data is requested only when a network connection exists; offline, the lists from
		// the arguments stay on screen.
		if (CommonUtil.isNetworkConnected(getActivity())) {
			HomeDataManager.getInstance().loadAll(new HotDataCallback(this));
		}
		setResultType(BaseFragment.ResultType.RESULT);
	}
}
