/*
 * Cancel-button handler for the delete confirmation dialog; it only cancels the dialog and leaves
 * the selection and edit mode unchanged.
 */
package com.selranex.activity;

import android.content.DialogInterface;

final class CancelDeleteListener implements android.content.DialogInterface.OnClickListener
{
	final DeleteClickListener owner;

	CancelDeleteListener(DeleteClickListener owner)
	{
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
