/*
 * Handles the delete-image button. It hides the keyboard and opens a confirmation dialog whose
 * positive button runs DeleteConfirmListener to remove the image and whose negative button runs
 * DeleteCancelListener to just close it.
 */
package com.selranex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.tingwuye.R;

//删除图片的按钮
final class DeleteImageClickListener implements View.OnClickListener {
	final PublishPostActivity activity;

	DeleteImageClickListener(PublishPostActivity a) { activity = a; }
	
	@Override
	public final void onClick(View v) {
		activity.inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		DialogInterface.OnClickListener dialogListener = new DeleteConfirmListener(this);
		DialogInterface.OnClickListener cancleListener = new DeleteCancelListener(this);  
		AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());  
		builder.setIcon(android.R.drawable.ic_dialog_info)  
		    .setTitle(activity.getString(R.string.delete_image))  
		    .setPositiveButton(R.string.sure, dialogListener)
		    .setNegativeButton(R.string.cancle, cancleListener);
		// Nothing changes until a button is pressed, and each listener dismisses the dialog
		// itself.
		builder.create().show();
	}
}
