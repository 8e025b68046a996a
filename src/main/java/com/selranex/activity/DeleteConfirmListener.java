/*
 * Positive button of the delete-image dialog: clears the post screen's image file, hides the clear
 * button and puts the placeholder drawable back in the preview before closing the dialog.
 */
package com.selranex.activity;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.View;

import com.tingwuye.R;

//确定删除图片
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteImageClickListener owner;

	DeleteConfirmListener(DeleteImageClickListener l) { owner = l; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.activity.imageFile = null;
		owner.activity.clearButton.setVisibility(View.GONE);
		Resources res = owner.activity.getResources();
		owner.activity.imageView.setImageDrawable(res.getDrawable(R.drawable.pub_post_image));
		dialog.dismiss();
	}
}
