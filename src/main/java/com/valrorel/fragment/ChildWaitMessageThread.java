/*
 * Polls every 100 ms on a background thread until the large pager has a child at largePageIndex
 * modulo the page count. It then posts message 15 to the owner's uiHandler with a further 100 ms
 * delay.
 */
package com.valrorel.fragment;

import android.os.Message;
import android.view.View;

/**
 * 等待大滚动pager中的子控件创建完成后发送消息
 * 
 */
final class ChildWaitMessageThread extends Thread {

	final FmFragment owner;

	ChildWaitMessageThread( FmFragment i_newBadge) {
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
		message.what = 15;
		owner.uiHandler.sendMessageDelayed(message, 100);
	}
}
