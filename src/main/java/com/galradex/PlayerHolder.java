/*
 * Static holder that builds the MusicPlayer on the first getPlayer() from the context given to
 * setContext(), which must come first, and tears it down in release(). release() also clears the
 * context, so setContext() is needed again before the next getPlayer().
 */
package com.galradex;

import android.app.KeyguardManager;
import android.content.Context;
import android.widget.RemoteViews;

import com.valrorel.activity.ScreenOnActivity;

public final class PlayerHolder {

	public static Context context = null;
	public static int mode = 0;
	public static boolean screenOn = false;
	public static boolean locked = false;
	public static boolean keyguardShown = false;
	public static boolean playing = false;
	private static MusicPlayer player = null;
	public static RemoteViews remoteViews;
	public static KeyguardManager keyguardManager = null;
	public static ScreenOnActivity screenOnActivity = null;

	public static void release()
	{
		if(player!=null)
		{
			player.release();
			player = null;
		}
		context = null;
	}

	public static void setContext(Context context) {
		PlayerHolder.context = context;
	}

	public static MusicPlayer getPlayer() {
		if(player == null)
			player = MusicPlayer.getInstance(PlayerHolder.context);
		return player;
	}
}
