/*
 * Click handler that does nothing, so the dialog's own button handling simply closes it.
 */
package com.selranex.util;

import android.content.DialogInterface;

/**
 *	取消点击侦听器
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
	
	CancelClickListener() {
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
	
}
