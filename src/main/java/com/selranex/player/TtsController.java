/*
 * Wraps one shared TTSPlayer in a lazily created controller that loads the voice libraries on the
 * first speak call and frees them in release. speak stores the listener, posts MSG_START to the
 * handler and starts playback. The engine's completion broadcast reaches TtsReceiver, which posts
 * MSG_COMPLETE to the same handler, and the handler forwards both messages to the current
 * TtsListener. The ready flag turns true only after init succeeds and false again in release, so a
 * speak after release loads the engine again.
 */
package com.selranex.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.selranex.util.TtsConfig;
import com.sinovoice.ejtts.LongInt;
import com.sinovoice.ejttsplayer.TTSPlayer;

/**
 * TTS播放控制器
 */
public final class TtsController
{

	// TTSPlayer对象
	private static TTSPlayer player = null;
	
	// TTS播放控制器实例
	static TtsController instance = null;

	// 启动TTS和关闭TTS时预留句柄
	private LongInt handle = null;
	/**
	 * 上下文
	 */
	private Context context = null;

	/**
	 * 无论在初始化时，还是播放时等等都应检测该属性
	 */
	public boolean ready = false;

	/**
	 * TTS控制监听，用于监听TTS各个状态
	 */
	TtsListener listener = null;
	
	/**
	 * 获取TTS播放控制器实例
	 * 
	 * @return 返回一个TTS播放控制器实例
	 */
	public static TtsController getInstance(Context context)
	{
		// Only the first call's context is kept; later contexts are ignored here, though speak may
		// replace the context while the controller is not ready.
		if (instance == null)
		{
			instance = new TtsController(context);
		}
		return instance;

	}

	/**
	 * TTS播放控制器私有构建器，不希望用户直接构建控制器，请使用getInstance()工厂方法进行创建
	 * 
	 * @param context
	 */
	private TtsController(Context context)
	{
		this.context = context;
	}

	/**
	 * TTS消息处理Handler
	 */
	public Handler handler = new TtsHandler(this);

	/**
	 * 播放器结束监听，用于播放完毕后做后续处理
	 */
	private BroadcastReceiver receiver = new TtsReceiver(this);

	/**
	 * 播放文字
	 * 
	 * @param text
	 *            字符串，要播放的文字
	 * @param listener
	 *            TtsListener TTS控制监听，用于监听TTS各个状态
	 */
	public final void speak(Context context, String text,TtsListener listener)
	{
		// 初始化
		if (!ready)
		{
			// This same context registers the receiver here and unregisters it in release, so it
			// must be stored before registering.
			this.context = context;
			String path = TtsConfig.getTtsLibPath();
			// A null path means the voice package files are missing, so the controller stays not
			// ready and speak plays nothing.
			if (path != null)
			{
				player = new TTSPlayer(context);
				handle = new LongInt();
				String strLibPathCN = new String(path + "libCNPackage.so");
				String strLibPathEN = new String(path + "libENPackage.so");
				String strLibPathDM = new String(path + "libDMPackage.so");
				player.init(strLibPathCN, strLibPathEN, strLibPathDM, handle);
				player.setParam(18, 1L, handle.nValue);
				IntentFilter filter = new IntentFilter("com.sinovoice.action.OnTTSCompleteBroadcast");	
				this.context.registerReceiver(receiver, filter);
				ready = true;
			}
			else
			{
				ready = false;
			}
		}
		
		// A null listener keeps the previous one, so callbacks still go to whoever registered
		// last.
		if(listener != null)
		{
			this.listener = listener;
		}
		if (!ready)
		{
			return;
		}
		try
		{
			Message msg = new Message();
			msg.what = TtsHandler.MSG_START;
			msg.arg1 = 0;
			msg.obj = null;
			// MSG_START is queued, not handled inline, so onStart runs later on the handler's
			// looper thread.
			handler.sendMessage(msg);
			player.play(0, text, null, handle.nValue, 1);
			return;
		}
		catch (Exception localException)
		{
			localException.printStackTrace();
			return;
		}
	}

	/**
	 * 是否正在播放
	 * 
	 * @return boolean
	 */
	public final boolean isSpeaking()
	{
		if (ready)
		{
			if(player.getSynthesizer() != null)
			{
				// 状态3表示正在播放
				return  ((player.getSynthesizer().getStatus() == 3));
			}
		}
		return false;
	}

	/**
	 * 停止播放
	 */
	public final void stop()
	{
		if (ready)
		{
			player.stop(1, handle.nValue);
		}
	}

	/**
	 * 释放TTS
	 */
	public final void release()
	{
		if (ready)
		{
			// 状态4表示已暂停，先恢复再停止
			if (player.getSynthesizer().getStatus() == 4)
				this.player.resume(handle.nValue);
			this.player.stop(1, handle.nValue);
			this.player.end(handle.nValue);
			this.context.unregisterReceiver(receiver);
			ready = false;
		}
	}
}
