/*
 * Relays the engine's completion broadcast as a MSG_COMPLETE message on the controller's handler,
 * so onComplete runs on that handler's thread.
 */
package com.selranex.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

/**
 * 播放器结束监听，用于播放完毕后做后续处理
 */
final class TtsReceiver extends BroadcastReceiver
{

	/**
	 * TTS播放控制器
	 */
	final TtsController controller;

	TtsReceiver(TtsController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		Message msg = new Message();
		msg.what = TtsHandler.MSG_COMPLETE;
		// A missing extra falls back to 10; the handler never reads arg1.
		msg.arg1 = intent.getIntExtra("ttsType", 10);// 播放完毕的类型
		msg.obj = null;
		controller.handler.sendMessage(msg);
	}
}
