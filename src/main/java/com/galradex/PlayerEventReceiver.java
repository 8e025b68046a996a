/*
 * Turns broadcasts into player commands. Media-button key-down events toggle play and pause or
 * skip to the next item, and audio becoming noisy pauses. A headset pulled out after a plug-in was
 * seen also pauses. Notification-bar presses and headset changes are sent to analytics too.
 * Nothing is handled until a source path has been set.
 */
package com.galradex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.util.Logger;

final class PlayerEventReceiver extends BroadcastReceiver
{
	final MusicPlayer player;
	/**
	 * Set when a plug-in broadcast arrives. An unplug is acted on only after one, so an initial
	 * unplugged state does not pause.
	 */
	boolean headsetPlugged=false;

	PlayerEventReceiver(MusicPlayer player) {
        this.player = player;;
    }

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// Until play() has published a source every broadcast is ignored, including noisy and
		// unplug events.
		if(MusicPlayer.srcPath==null){
			Logger.info("srcPath is null");
			return;
		}
		String action = intent.getAction();
		Logger.info("in mMediaButtonReceiver  onReceive ...............");
		if("action_media_button".equals(action))
		{
			KeyEvent event =  (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
			boolean isFromNotifyBar = intent.getBooleanExtra("fromNotify", false);
			boolean isFromRemoteCotrol = intent.getBooleanExtra("isFromRemoteCotrol", false);
			int keyCode = event.getKeyCode();
			// Only key-down reacts, so a press with its matching key-up toggles once.
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				Logger.info("in mMediaButtonReceiver  onReceive isFromNotifyBar is "+isFromNotifyBar+",isFromRemote "+isFromRemoteCotrol);
	            if ( KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE == keyCode){
	            	if(isFromNotifyBar)
	            	{
	            		// Labels the action by the state before the toggle: playing reports pause,
	            		// idle reports play.
	            		String action2 = PlayerHolder.getPlayer().isPlaying()?"暂停":"播放";
	            		SdAnalyticHelper.reportNotificationAction(action2);
	            	}
	                player.togglePlayPause();
	         }

	         if ( KeyEvent.KEYCODE_MEDIA_NEXT== keyCode){
	        	Logger.info("KeyEvent.KEYCODE_MEDIA_NEXT ......");
	 			// Moving to the next item is left to PlaybackManager rather than this player.
	 			PlaybackManager.getInstance().swipeNext();

            	if(isFromNotifyBar)
            	{
            		SdAnalyticHelper.reportNotificationAction("下一首");
	            }
	         }

	         if ( KeyEvent.KEYCODE_HEADSETHOOK == keyCode){
	 			player.togglePlayPause();

            	 Logger.info("KeyEvent.KEYCODE_HEADSETHOOK ......");
	         }
			}
		}
		else if(AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(action)){
			//headset is unplugged
			player.pause();

			Logger.info("AudioManager.ACTION_AUDIO_BECOMING_NOISY........................");
		}

		else if(Intent.ACTION_MEDIA_BUTTON.equals(action)){
			Logger.info("Intent.ACTION_MEDIA_BUTTON key event is  "+(KeyEvent) intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT));
		}
		else if(Intent.ACTION_HEADSET_PLUG.equals(action)){
			if(intent.hasExtra("state"))
			{
			  // A state of 1 means plugged and 0 unplugged; -1 is the fallback when the extra is
			  // absent.
			  if(1==intent.getIntExtra("state",-1))
			  {
				headsetPlugged = true;
				Logger.info("插入耳机............");
				String actionLabel = "插入耳机_"+(PlayerHolder.getPlayer().isPlaying()?"正在播放":"空闲");
				AnalyticsTracker.onEventLabel("音频", "耳机操作", actionLabel);
			  }
			  else if(headsetPlugged && intent.getIntExtra("state",-1)==0)
			  {
				  Logger.info("拔出耳机............");

				  String actionLabel = "拔出耳机_"+(PlayerHolder.getPlayer().isPlaying()?"正在播放":"空闲");
				  AnalyticsTracker.onEventLabel("音频", "耳机操作", actionLabel);
				  player.pause();
			  }
			}
		}
		}
}
