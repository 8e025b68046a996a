/*
 * Renders a list of programs in one of two layouts chosen at construction: a row with a duration
 * and a download button, or a row with a round cover, column name and loading marker. Each bind
 * compares the row with the player's current audio to show a playing marker. Download taps go to
 * ProgDownloadListener, which reads the program from the button's tag, and cover taps go to
 * ProgOpenListener, which reads it by position. When the footer is on, the last data position
 * shows a shared footer view that forwards taps to the owner's footer listener.
 */
package com.valrorel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrorel.DownloadManager;
import com.valrorel.adapter.base.ListAdapterBase;
import com.valrorel.cache.AudioTable;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.Prog;
import com.valrorel.fragment.category.FooterView;
import com.valrorel.fragment.imagecache.ImageLoader;
import com.valrorel.ui.CircleImageView;
import com.galradex.PlayerHolder;
import com.tingwuye.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class ProgAdapter extends ListAdapterBase {

	/**
	 * 1 带下载按钮的节目项<br>
	 * 2 带封面的节目项
	 */
	private int viewType;
	/**
	 * Row whose loading marker animates in the cover layout, -1 for none; it is public so code
	 * outside the adapter can set it before refreshing.
	 */
	public int selectedPosition = -1;
	private Drawable defaultCover;
	/**
	 * Formats the duration as milliseconds within an hour, e.g. 125000 shows as 02:05 under a
	 * whole-hour time zone offset; an hour or more shows only the part past the hour.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss", Locale.CHINESE);
	/**
	 * One listener serves every download button; it finds the program through the tag each bind
	 * puts on the button.
	 */
	private View.OnClickListener clickListener = new ProgDownloadListener(this);

	public ProgAdapter(Context context, int viewType) {
		super(context);
		this.viewType = viewType;
		defaultCover = this.context.getResources().getDrawable(R.drawable.hint_album_retangle);
	}

	/**
	 * Returns null while no data is set; otherwise the item is cast to Prog, so the list must hold
	 * only programs.
	 */
	public final Prog getProg(int pos) {
		if (dataList == null) {
			return null;
		}
		return (Prog) super.getItem(pos);
	}

	@Override
	public final Object getItem(int pos) {
		return getProg(pos);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {

		ProgViewHolder holder;

		// With the footer on, the last data position is drawn as the footer, so that entry is not
		// shown as a program.
		if (showFooter && position == dataList.size() - 1) {
			// The footer is built once and reused on every later bind.
			if (footerView == null) {
				footerView = new FooterView(context);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				footerView.setLayoutParams(params);
				footerView.setOnClickListener(new ProgFooterListener(this));
			}
			convertView = footerView;
			setFooterState(1);
		} else {
			// A recycled footer carries no ProgViewHolder tag, so it is treated like a missing
			// view and a fresh row is inflated.
			if (convertView == null || (convertView != null && convertView == footerView)) {
				holder = new ProgViewHolder();
				if (viewType == 1) {
					convertView = View.inflate(context, R.layout.library_prog_item, null);
					holder.title = (TextView) convertView.findViewById(R.id.music_name);
					holder.downloadIcon = (ImageView) convertView.findViewById(R.id.dowmload_pic);
					holder.duration = (TextView) convertView.findViewById(R.id.music_duration);
					// 加入正在播放图标
					holder.playTag = (ImageView) convertView.findViewById(R.id.play_tag);

					holder.downloadIcon.setOnClickListener(clickListener);
				} else if (viewType == 2) {
					convertView = View.inflate(context, R.layout.library_common_item, null);
					holder.title = (TextView) convertView.findViewById(R.id.common_item_title);
					holder.hint = (TextView) convertView.findViewById(R.id.common_item_hint);
					holder.picture = (CircleImageView) convertView.findViewById(R.id.common_item_pic);
					// 加入正在播放图标
					holder.playTag = (ImageView) convertView.findViewById(R.id.common_item_play_tag);
					holder.loadingTag = (ImageView) convertView.findViewById(R.id.common_item_loading_tag);
				}
				convertView.setTag(holder);
			} else {
				holder = (ProgViewHolder) convertView.getTag();
			}

			Prog prog = getProg(position);
			if (prog != null) {
				if (viewType == 1) {
					holder.title.setText(prog.name);
					String time = timeFormat.format(prog.duration);
					holder.duration.setText(time);
					// The tag tells ProgDownloadListener which program the tapped button belongs
					// to.
					holder.downloadIcon.setTag(prog);
					// The program is checked against both the download manager and the audio
					// table; either one marks it as downloaded, and both show the same icon.
					KaoLaAudio audio = new KaoLaAudio(prog);
					// 加入判断该节目是否被下载或者是否已下载
					if (DownloadManager.getInstance().isDownloaded(audio)) {
						holder.downloadIcon.setImageResource(R.drawable.bg_library_downed);
					} else if (AudioTable.getInstance().exists(audio)) {
						holder.downloadIcon.setImageResource(R.drawable.bg_library_downed);
					} else {
						holder.downloadIcon.setImageResource(R.drawable.bg_library_download_item);
					}
					// The play marker is matched by program id, and its visibility is only set
					// while an audio is current.
					KaoLaAudio playingAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
					// 显示正在播放图标
					if (playingAudio != null) {
						if (prog.id == playingAudio.getProgramId()) {
							holder.playTag.setVisibility(View.VISIBLE);
						} else {
							holder.playTag.setVisibility(View.GONE);
						}
					}
				} else if (viewType == 2) {
					holder.title.setText(prog.name);
					holder.hint.setText(prog.columnName);
					Drawable drawable = ImageLoader.getInstance().loadDrawable(prog.imgPath, holder.picture);
					if (drawable != null) {
						holder.picture.setImageDrawable(drawable);
					} else {
						holder.picture.setImageDrawable(defaultCover);
					}
					// 显示正在播放图标
					KaoLaAudio playingAudio = (KaoLaAudio) PlayerHolder.getPlayer().getCurrentAudio();
					if (playingAudio != null ) {
						if (prog.id == playingAudio.getProgramId()) {
							holder.playTag.setVisibility(View.VISIBLE);
						}else{
							holder.playTag.setVisibility(View.GONE);
						}
					}
					
					// The selected row restarts the loading animation on each bind; other rows
					// clear any animation left from a recycled view.
					if (selectedPosition == position) {
						holder.loadingTag.setVisibility(View.VISIBLE);
						holder.loadingTag.startAnimation(createLoadingAnimation());
					} else {
						holder.loadingTag.clearAnimation();
						holder.loadingTag.setVisibility(View.GONE);
					}
				}
			}
			// 专辑封面点击跳到专辑
			if (viewType == 2) {
				// A new listener is made on each bind to carry this position, since a recycled
				// view may now show another program.
				holder.picture.setOnClickListener(new ProgOpenListener(this, position));
			}
		}
		return convertView;
	}
}
