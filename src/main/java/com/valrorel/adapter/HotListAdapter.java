package com.valrorel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrorel.adapter.base.ListAdapterBase;
import com.valrorel.domain.Hot;
import com.valrorel.fragment.imagecache.ImageLoader;
import com.valrorel.ui.CircleImageView;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of hot programs, top lists (type 2) and playlists (type 3): cover, name, and the loading
 * mark on the row being started. An album (type 2 hot item) opens from its cover.
 */
public final class HotListAdapter extends ListAdapterBase<Hot> {
	private final int listType;
	/**
	 * Row that shows the loading animation; -1 means no row.
	 */
	public int selectedPosition = -1;
	private Drawable defaultCover;

	public HotListAdapter(Context context, int listType) {
		super(context);
		this.listType = listType;
		defaultCover = context.getResources().getDrawable(R.drawable.hint_album_retangle);
	}

	public final void setHotItems(List<Hot> hotItems) {
		setItems(hotItems);
	}

	public final Hot getHot(int position) {
		if (dataList == null || position < 0 || position >= dataList.size()) {
			return null;
		}
		return dataList.get(position);
	}

	public final int indexOf(Hot hot) {
		return dataList == null ? -1 : dataList.indexOf(hot);
	}

	/**
	 * The play keys of the items, "classId,columnId,id" each, in list order.
	 */
	public final List<String> getHotNames() {
		List<String> names = new ArrayList<String>();
		if (dataList != null) {
			for (Hot hot : dataList) {
				names.add(hot.classId + "," + hot.columnId + "," + hot.id);
			}
		}
		return names;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		CommonItemHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.library_common_item, null);
			holder = new CommonItemHolder();
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.common_item_layout);
			holder.picture = (CircleImageView) convertView.findViewById(R.id.common_item_pic);
			holder.title = (TextView) convertView.findViewById(R.id.common_item_title);
			holder.hint = (TextView) convertView.findViewById(R.id.common_item_hint);
			holder.playTag = (ImageView) convertView.findViewById(R.id.common_item_play_tag);
			holder.loadingTag = (ImageView) convertView.findViewById(R.id.common_item_loading_tag);
			convertView.setTag(holder);
		} else {
			holder = (CommonItemHolder) convertView.getTag();
		}
		Hot hot = getHot(position);
		if (hot != null) {
			holder.title.setText(listType == 2 ? (position + 1) + ". " + hot.name : hot.name);
			holder.hint.setVisibility(View.GONE);
			Drawable drawable = ImageLoader.getInstance().loadDrawable(hot.imgUrl, holder.picture);
			holder.picture.setImageDrawable(drawable != null ? drawable : defaultCover);
			holder.picture.setOnClickListener(new HotOpenListener(this, position));
			if (selectedPosition == position) {
				holder.loadingTag.setVisibility(View.VISIBLE);
				holder.loadingTag.startAnimation(createLoadingAnimation());
			} else {
				holder.loadingTag.clearAnimation();
				holder.loadingTag.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
}
