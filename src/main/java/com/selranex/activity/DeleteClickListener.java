/*
 * Click handler for the delete button: it builds a confirmation alert whose confirm button runs
 * ConfirmDeleteListener and whose neutral button runs CancelDeleteListener, then shows it.
 */
package com.selranex.activity;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements android.view.View.OnClickListener
{
	final RouteActivity activity;

	DeleteClickListener(RouteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("提示").setMessage("确定要删除所选行程？");
		builder.setPositiveButton("确定", new ConfirmDeleteListener(this)).setNeutralButton("取消", new CancelDeleteListener(this)).create();
		builder.show();
	}
}
