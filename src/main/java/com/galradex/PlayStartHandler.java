/*
 * Takes the srcPath that play() published, resets both engines, hands the source to
 * MusicPlayer.setDataSource() and starts preparation; the engine's prepared callback continues
 * from there. The path and the current audio are read when the message runs, not when it was sent.
 */
package com.galradex;

import android.os.Handler;
import android.os.Message;

import com.galradex.util.Logger;

import java.io.IOException;

/**
 * Runs data-source setup on the looper of the thread that built MusicPlayer. All message codes do
 * the same thing; a setup that fails reaches the listeners as an error.
 */
final class PlayStartHandler extends Handler
{
	final MusicPlayer player;

	PlayStartHandler(MusicPlayer player) {
        this.player = player;
    }

	@Override
    public final void handleMessage(Message message)
	{
	switch(message.what)
	{
		case 0:
			try{
				String token = MusicPlayer.srcPath;
				// A null or empty path only logs; nothing is prepared and listeners hear nothing.
				if(token!=null&&( token.length()>0)){
					// Both engines are reset first, since MediaPlayer throws IllegalStateException
					// from setDataSource() unless it is idle.
					player.mPlayer.reset();
					player.mKaolaPlayer.reset();
					player.setDataSource(token, player.getCurrentAudio());
					player.prepare();
				}else{
					Logger.info("error for delayToStartPlay......");
				}

			}catch(IllegalArgumentException e)
			{
				e.printStackTrace();
				// Each failure is printed and sent to listeners as onError(); the message is not
				// retried.
				player.notifyError();
			}catch(SecurityException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(IllegalStateException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(IOException e)
			{
				e.printStackTrace();
				player.notifyError();
			}
			break;

		case 1:
			try{
				String token = MusicPlayer.srcPath;
				if(token!=null&&( token.length()>0)){
					player.mPlayer.reset();
					player.mKaolaPlayer.reset();
					player.setDataSource(token, player.getCurrentAudio());
					player.prepare();
				}else{
					Logger.info("error for delayToStartPlay......");
				}
			}catch(IllegalArgumentException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(SecurityException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(IllegalStateException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(IOException e)
			{
				e.printStackTrace();
				player.notifyError();
			}
			break;

		default:
			try{
				String token = MusicPlayer.srcPath;
				if(token!=null&&( token.length()>0)){
					player.mPlayer.reset();
					player.mKaolaPlayer.reset();

					player.setDataSource(token, player.getCurrentAudio());
					player.prepare();
				}else{
					Logger.info("error for delayToStartPlay......");
				}
			}catch(IllegalArgumentException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(SecurityException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(IllegalStateException e)
			{
				e.printStackTrace();
				player.notifyError();
			}catch(IOException e)
			{
				e.printStackTrace();
				player.notifyError();
			}
			break;
	  }

	}
}
