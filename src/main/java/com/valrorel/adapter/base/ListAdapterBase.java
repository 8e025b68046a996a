package com.valrorel.adapter.base;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.BaseAdapter;

import com.valrorel.fragment.category.FooterView;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over dataList. While more items can be loaded, a placeholder entry at the end of
 * dataList stands for the "load more" footer, which subclasses draw with footerView.
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {
	public Context context;
	protected List<T> dataList;
	protected boolean showFooter = false;
	protected FooterView footerView;
	/**
	 * Runs when the footer is tapped.
	 */
	public View.OnClickListener footerListener;

	public ListAdapterBase(Context context) {
		this.context = context;
	}

	public void setItems(List<T> items) {
		dataList = new ArrayList<T>();
		if (items != null) {
			dataList.addAll(items);
		}
		if (showFooter) {
			dataList.add(null);
		}
		notifyDataSetChanged();
	}

	public void setHasMore(boolean hasMore) {
		if (hasMore != showFooter && dataList != null) {
			if (hasMore) {
				dataList.add(null);
			} else if (!dataList.isEmpty()) {
				dataList.remove(dataList.size() - 1);
			}
		}
		showFooter = hasMore;
		notifyDataSetChanged();
	}

	public final FooterView getFooter() {
		return footerView;
	}

	/**
	 * 1 idle, 2 loading.
	 */
	public final void setFooterState(int state) {
		if (footerView != null) {
			footerView.setState(state);
		}
	}

	protected final Animation createLoadingAnimation() {
		Animation rotation = AnimationUtils.loadAnimation(context, R.anim.fm_audio_loading_anim);
		rotation.setInterpolator(new LinearInterpolator());
		return rotation;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
