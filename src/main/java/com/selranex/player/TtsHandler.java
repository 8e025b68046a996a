/*
 * Turns queued start and completion messages into TtsListener callbacks on the thread whose looper
 * the handler was created on.
 */
package com.selranex.player;

import android.os.Handler;
import android.os.Message;

/**
 * TTS消息处理Handler
 */
final class TtsHandler extends Handler
{
	// 消息类型
	public static final int MSG_START = 0;
	public static final int MSG_COMPLETE = 1;

	/**
	 * TTS播放控制器
	 */
	final TtsController controller;

	TtsHandler(TtsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// With no listener set, messages are dropped; arg1 is never read.
		if(controller.listener != null)
		{
			switch (msg.what)
			{
				case MSG_START:
				{
					controller.listener.onStart();
					break;
				}
				case MSG_COMPLETE:
				{
					controller.listener.onComplete();
					break;
				}
				default:
					break;
			}
			super.handleMessage(msg);
		}
	}
}
