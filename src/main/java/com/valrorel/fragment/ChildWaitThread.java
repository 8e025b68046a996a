/*
 * Polls every 100 ms on a background thread until the large pager holds a child at largePageIndex
 * modulo the page count. It then posts message 13 to the owner's uiHandler after another 100 ms.
 */
package com.valrorel.fragment;

import android.os.Message;
import android.view.View;

/**
 * 等待大滚动pager中的子控件的创建
 * 
 */
final class ChildWaitThread extends Thread {

	final FmFragment owner;

	ChildWaitThread( FmFragment i_newBadge) {
		super();
		owner = i_newBadge;
	}

	@Override
	public final void run() {
		View child = null;
		while (true) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			child = FmFragment.largePager.getChildAt(owner.largePageIndex % owner.largePages.size());
			if (child != null) {
				break;
			}
		}

		Message message = Message.obtain();
		message.what = 13;
		owner.uiHandler.sendMessageDelayed(message, 100);
	}
}
