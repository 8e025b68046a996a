/*
 * Highlights the hint dot that matches the selected banner position and resets every other dot to
 * the normal drawable.
 */
package com.valrorel.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.tingwuye.R;

/**
 * 头部图片hint点选中事件
 * 
 */
final class HintDotsSelectListener implements AdapterView.OnItemSelectedListener {

	final HotChannelFragment owner;

	HintDotsSelectListener( HotChannelFragment channelType) {
		super();
		owner = channelType;
	}

	@Override
	public final void onItemSelected( AdapterView<?> arg0,  View arg1,  int arg2,  long arg3) {
		// 得到当前的正转的pos,设置dot

		for (int i = 0; i < owner.hintPanel.getChildCount(); i++) {
			ImageView imageView = (ImageView) owner.hintPanel.getChildAt(i);
			// The gallery position runs far past the dot count, so it is reduced modulo the number
			// of dots; with 4 dots, position 402 lights dot 2.
			if (i == (arg2 % owner.hintPanel.getChildCount())) {
				imageView.setBackgroundResource(R.drawable.adv_hint_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.adv_hint_normal);
			}
		}
	}

	@Override
	public final void onNothingSelected( AdapterView<?> arg0) {

	}
}
