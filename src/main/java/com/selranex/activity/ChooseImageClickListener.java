/*
 * Handles the choose-image button on the post screen. It hides the soft keyboard, then asks the
 * system for a picker of openable image content and waits for the result under request code 0.
 */
package com.selranex.activity;

import android.content.Intent;
import android.view.View;

import com.tingwuye.R;

//选择照片的按钮
final class ChooseImageClickListener implements View.OnClickListener {
	final PublishPostActivity activity;

	ChooseImageClickListener(PublishPostActivity a) { activity = a; }

	@Override
	public final void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		String imgFromAlbum = activity.getString(R.string.img_from_album);
		String imgFromCamera = activity.getString(R.string.img_from_camera);
		final CharSequence[] items = {imgFromAlbum, imgFromCamera};
		
		//从相册里挑选
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// CATEGORY_OPENABLE limits the picker to content that can be opened as a stream.
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
	}
}
