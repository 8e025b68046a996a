package com.valrorel.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.valrorel.domain.Banner;
import com.valrorel.fragment.imagecache.ImageLoader;
import com.tingwuye.R;

import java.util.List;

/**
 * Endless banner strip: position p shows banner p % count.
 */
public final class BannerPagerAdapter extends android.widget.BaseAdapter {
	private final Context context;
	private List<Banner> banners;

	public BannerPagerAdapter(Context context) {
		this.context = context;
	}

	public final void setData(List<Banner> banners) {
		this.banners = banners;
	}

	@Override
	public final int getCount() {
		return banners == null || banners.isEmpty() ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public final Object getItem(int position) {
		return banners.get(position % banners.size());
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = (ImageView) convertView;
		if (image == null) {
			image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		Banner banner = (Banner) getItem(position);
		Drawable drawable = ImageLoader.getInstance().loadDrawable(banner.imgUrl, image);
		if (drawable != null) {
			image.setImageDrawable(drawable);
		} else {
			image.setImageResource(R.drawable.hint_album_retangle);
		}
		return image;
	}
}
