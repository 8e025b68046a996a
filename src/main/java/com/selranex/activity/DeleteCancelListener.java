/*
 * Negative button of the delete-image dialog: it only dismisses the dialog, so the chosen image
 * and its preview stay as they were.
 */
package com.selranex.activity;

import android.content.DialogInterface;

//取消删除图片
final class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteImageClickListener owner;

	DeleteCancelListener(DeleteImageClickListener l) { owner = l; }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
