/*
 * Renders mixed search results in one list: String items become section titles, Column and Prog
 * items become cover rows, and any other item is drawn as a ModuleData row. getItemViewType picks
 * the layout from the item's class, and getView binds it, marking the row that matches the
 * player's current audio and animating a loading marker on selectedPosition. Row taps go to select
 * listeners that change selectedPosition and start a playback queue. Column cover taps open the
 * column screen, and the footer forwards taps to the owner set by setOwner.
 */
package com.valrorel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrorel.adapter.base.ListAdapterBase;
import com.valrorel.domain.Column;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.ModuleData;
import com.valrorel.domain.Prog;
import com.valrorel.fragment.category.FooterView;
import com.valrorel.fragment.imagecache.ImageLoader;
import com.valrorel.ui.CircleImageView;
import com.galradex.PlayerHolder;
import com.tingwuye.R;

public final class SearchResultAdapter extends ListAdapterBase<Object> {

	/**
	 * Position of the tapped row that awaits playback, -1 for none; the select listeners write it
	 * and then call notifyDataSetChanged to redraw the marker.
	 */
	public int selectedPosition = -1;
	private Drawable defaultCover;

	public SearchResultAdapter(Context context) {
		super(context);
		defaultCover = this.context.getResources().getDrawable(R.drawable.hint_album_retangle);
	}

	@Override
	public final Object getItem(int pos) {
		// Returns null before any data is set, which makes getItemViewType fall through to type 3.
		if (dataList == null) {
			return null;
		}
		return super.getItem(pos);
	}

	// 0 标题, 1 专辑, 2 节目, 3 其他
	@Override
	public final int getItemViewType(int position) {
		// A String gives 0, a Column 1 and a Prog 2; anything else, null included, gives 3, which
		// getView treats as a ModuleData.
		if (getItem(position) instanceof String) {
			return 0;
		} else if (getItem(position) instanceof Column) {
			return 1;
		} else if (getItem(position) instanceof Prog) {
			return 2;
		}
		return 3;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		// With the footer on, the last data position shows the shared footer instead of its item.
		if (showFooter && position == dataList.size() - 1) {
			if (footerView == null) {
				footerView = new FooterView(context);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(params);
				footerView.setOnClickListener(new SearchFooterListener(this));
			}
			convertView = footerView;
			setFooterState(1);
		} else {
			if (getItemViewType(position) == 0) {
				TitleViewHolder titleHolder;
				// The list hands back only views of the same type, so the tag cast below matches.
				// The footer is the exception because it shares its item's type, so it is replaced
				// by a freshly inflated view rather than cast.
				if (convertView == null || (convertView != null && convertView == footerView)) {
					convertView = View.inflate(context, R.layout.library_search_title, null);
					titleHolder = new TitleViewHolder();
					titleHolder.title = (TextView) convertView.findViewById(R.id.title);
					convertView.setTag(titleHolder);
				} else {
					titleHolder = (TitleViewHolder) convertView.getTag();
				}

				String title = (String) getItem(position);
				titleHolder.title.setText(title);
			} else if (getItemViewType(position) == 1) {
				CommonItemHolder holder;
				if (convertView == null || (convertView != null && convertView == footerView)) {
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

				Column column = (Column) getItem(position);
				if (column != null) {
					holder.title.setText(column.name);
					holder.hint.setText(column.compereName);
					KaoLaAudio playingAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
					if (playingAudio != null ) {
						// Columns are matched to the playing audio by fragmentId against its
						// program id.
						if (column.fragmentId == playingAudio.getProgramId()) {
							holder.playTag.setVisibility(View.VISIBLE);
						}else{
							holder.playTag.setVisibility(View.GONE);
						}
					}
					// Only the selected row animates; other rows clear any animation left over
					// from recycling.
					if (selectedPosition == position) {
						holder.loadingTag.setVisibility(View.VISIBLE);
						holder.loadingTag.startAnimation(createLoadingAnimation());
					} else {
						holder.loadingTag.clearAnimation();
						holder.loadingTag.setVisibility(View.GONE);
					}
					Drawable drawable = ImageLoader.getInstance().loadDrawable(column.imgUrl, holder.picture);
					if (drawable != null) {
						holder.picture.setImageDrawable(drawable);
					} else {
						holder.picture.setImageDrawable(defaultCover);
					}
				}
				// Cover taps open the column and row taps select it; both listeners are rebuilt on
				// each bind so they hold this row's column and position.
				holder.picture.setOnClickListener(new ColumnOpenListener(this, column));
				convertView.setOnClickListener(new ColumnSelectListener(this, position));
			} else if (getItemViewType(position) == 2) {
				CommonItemHolder holder = new CommonItemHolder();
				if (convertView == null || (convertView != null && convertView == footerView)) {
					convertView = View.inflate(context, R.layout.library_common_item, null);
					holder.title = (TextView) convertView.findViewById(R.id.common_item_title);
					holder.hint = (TextView) convertView.findViewById(R.id.common_item_hint);
					holder.picture = (CircleImageView) convertView.findViewById(R.id.common_item_pic);
					holder.playTag = (ImageView) convertView.findViewById(R.id.common_item_play_tag);
					holder.loadingTag = (ImageView) convertView.findViewById(R.id.common_item_loading_tag);
					convertView.setTag(holder);
				} else {
					holder = (CommonItemHolder) convertView.getTag();
				}
				Prog prog = (Prog) getItem(position);
				if (prog != null) {
					holder.title.setText(prog.name);
					holder.hint.setText(prog.columnName);
					Drawable drawable = ImageLoader.getInstance().loadDrawable(prog.imgPath, holder.picture);
					if (drawable != null) {
						holder.picture.setImageDrawable(drawable);
					} else {
						holder.picture.setImageDrawable(defaultCover);
					}
					// Programs are matched to the playing audio by program id, the same as in
					// ProgAdapter.
					KaoLaAudio playingAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
					if (playingAudio != null) {
						if (prog.id == playingAudio.getProgramId()) {
							holder.playTag.setVisibility(View.VISIBLE);
						} else {
							holder.playTag.setVisibility(View.GONE);
						}
					}
					if (selectedPosition == position) {
						holder.loadingTag.setVisibility(View.VISIBLE);
						holder.loadingTag.startAnimation(createLoadingAnimation());
					} else {
						holder.loadingTag.clearAnimation();
						holder.loadingTag.setVisibility(View.GONE);
					}
					convertView.setOnClickListener(new ProgSelectListener(this, position));
				}
			} else if (getItemViewType(position) == 3) {
				CommonItemHolder holder = new CommonItemHolder();
				if (convertView == null || (convertView != null && convertView == footerView)) {
					convertView = View.inflate(context, R.layout.library_common_item, null);
					holder.picture = (CircleImageView) convertView.findViewById(R.id.common_item_pic);
					holder.title = (TextView) convertView.findViewById(R.id.common_item_title);
					holder.titleCenter = (TextView) convertView.findViewById(R.id.common_item_title_center);
					holder.playTag = (ImageView) convertView.findViewById(R.id.common_item_play_tag);
					holder.loadingTag = (ImageView) convertView.findViewById(R.id.common_item_loading_tag);
					convertView.setTag(holder);
				} else {
					holder = (CommonItemHolder) convertView.getTag();
				}
				// Any item that is not a String, Column or Prog must be a ModuleData, or this cast
				// throws.
				ModuleData moduleData = (ModuleData) getItem(position);
				if (moduleData != null) {
					// INVISIBLE keeps the top title's space in the layout while the centred title
					// shows the name.
					holder.title.setVisibility(View.INVISIBLE);
					holder.titleCenter.setVisibility(View.VISIBLE);
					holder.titleCenter.setText(moduleData.programName);
					Drawable drawable = ImageLoader.getInstance().loadDrawable(moduleData.imgPath, holder.picture);
					if (drawable != null) {
						holder.picture.setImageDrawable(drawable);
					} else {
						holder.picture.setImageDrawable(defaultCover);
					}
					KaoLaAudio playingAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
					if (playingAudio != null) {
						// Module rows are matched by the playing audio's sequence number rather
						// than by its program id.
						if (moduleData.id == playingAudio.getSeq()) {
							holder.playTag.setVisibility(View.VISIBLE);
						} else {
							holder.playTag.setVisibility(View.GONE);
						}
						// While any audio is current, the selection is cleared here, so no module
						// row shows the loading marker and later binds also see -1.
						selectedPosition = -1;
					}
					if (selectedPosition == position) {
						holder.loadingTag.setVisibility(View.VISIBLE);
						holder.loadingTag.startAnimation(createLoadingAnimation());
					} else {
						holder.loadingTag.clearAnimation();
						holder.loadingTag.setVisibility(View.GONE);
					}
					convertView.setOnClickListener(new ModuleSelectListener(this, position));
				}
			}
		}
		return convertView;
	}

	/**
	 * The search page that owns the list; it handles taps on the footer.
	 */
	public final void setOwner(View.OnClickListener owner) {
		// SearchFooterListener reads this field on each tap, so an owner set after the footer is
		// built still receives taps.
		this.footerListener = owner;
	}

	@Override
	public final int getViewTypeCount() {
		// Four covers types 0 to 3 from getItemViewType; the list keeps a separate pool of
		// recycled views for each type.
		return 4;
	}
}
