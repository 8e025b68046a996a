/*
 * Rebuilds the home-screen widget on every broadcast and keeps it in step with the player.
 * onReceive makes fresh RemoteViews and binds four click areas to PendingIntents that start
 * CommonService with a KEY extra, which CommonService handles. KEY 3 toggles play/pause, 4 skips
 * to the next audio, 5 opens the main screen and 6 toggles the dog. The views are then stored in
 * the shared static PlayerHolder.remoteViews. The static setters write into that shared object,
 * creating it if it is missing, and each one pushes it to every widget instance through refresh.
 */
package com.valrorel.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.selranex.DogApp;
import com.selranex.activity.SplashTopicActivity;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.service.CommonService;
import com.galradex.MusicPlayer;
import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.tingwuye.R;

/**
 * 桌面小控件对应的广播接收器
 */
public class WidgetProvider extends AppWidgetProvider {
	public static String TAG = "WidgetProvider";

	@Override
	public void onReceive(Context ctx, Intent intent) {
		super.onReceive(ctx, intent);
		// New views are built on every broadcast, so the click handlers are attached again each
		// time and any views held before are replaced.
		RemoteViews views = new RemoteViews(ctx.getPackageName(), R.layout.widget_main);
		/* 桌面小控件上下一首 */
		Intent next = new Intent(ctx, CommonService.class);
		next.putExtra("KEY", 4);
		// Each button uses its own request code. Intent equality ignores extras, so with a shared
		// code the four buttons would share one PendingIntent, and FLAG_UPDATE_CURRENT would leave
		// every button sending the last KEY.
		PendingIntent pendingIntent4 = PendingIntent.getService(ctx, 10001, next, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_next, pendingIntent4);

		/* 桌面小控件上开始和暂停 */
		Intent pause = new Intent(ctx, CommonService.class);
		pause.putExtra("KEY", 3);
		PendingIntent pendingIntent3 = PendingIntent.getService(ctx, 10000, pause, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_ctrl, pendingIntent3);

		/* 桌面小控件上点击进入主界面 */
		Intent toMain = new Intent(ctx, CommonService.class);
		toMain.putExtra("KEY", 5);
		PendingIntent pendingIntent5 = PendingIntent.getService(ctx, 10002, toMain, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_info_container, pendingIntent5);

		/* 桌面小控件上开启和关闭电子狗 */
		Intent openOrCloseDog = new Intent(ctx, CommonService.class);
		openOrCloseDog.putExtra("KEY", 6);
		PendingIntent pendingIntent6 = PendingIntent.getService(ctx, 10003, openOrCloseDog, PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_dog_layout, pendingIntent6);

		// The views are stored before the setters below run, so their updates land on views that
		// already carry the click handlers.
		PlayerHolder.remoteViews = views;

		// Media button clicked
		if (intent.getAction().equals("action_media_button")) {
			// start activity
			if (MusicPlayer.srcPath == null) {
				Intent serviceIntent = new Intent(Intent.ACTION_MAIN);
				serviceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				serviceIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				serviceIntent.setClassName(DogApp.appContext, SplashTopicActivity.class.getName());
				// The splash activity is opened only when MusicPlayer.srcPath is null.
				// FLAG_ACTIVITY_NEW_TASK is required because a receiver context is not an
				// activity.
				ctx.startActivity(serviceIntent);
			}

		}

		// Each of these three calls ends in refresh, so one broadcast pushes the widget three
		// times, and the last push holds all three updates.
		setPlayState(PlayerHolder.getPlayer().isPlaying());
		showAudio(PlayerHolder.getPlayer().getCurrentAudio());
		setDogState(DogApp.dogEnabled);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	public static void showAudio(Audio a) {
		// A null audio leaves the widget text unchanged. For column "News" and name "Daily" the
		// text becomes "[News]Daily".
		if (a != null) {
			KaoLaAudio audio = (KaoLaAudio) a;
			// Views created here carry no click handlers until the next onReceive replaces them.
			if (PlayerHolder.remoteViews == null) {
				PlayerHolder.remoteViews = new RemoteViews(DogApp.appContext.getPackageName(), R.layout.widget_main);
			}
			PlayerHolder.remoteViews.setTextViewText(R.id.widget_audio, "[" + audio.getColumnName() + "]" + audio.name);
			refresh();
		}
	}

	/**
	 * MusicPlayer暂停或播放
	 */
	public static void setPlayState(boolean flag) {
		if (PlayerHolder.remoteViews == null) {
			PlayerHolder.remoteViews = new RemoteViews(DogApp.appContext.getPackageName(), R.layout.widget_main);
		}
		// A true flag means the player is playing, so the button shows the pause image.
		if (flag) {
			PlayerHolder.remoteViews.setImageViewResource(R.id.widget_ctrl, R.drawable.notify_pause);
		} else {
			PlayerHolder.remoteViews.setImageViewResource(R.id.widget_ctrl, R.drawable.notify_play);
		}
		refresh();
	}

	/**
	 * 开启或者关闭电子狗
	 */
	public static void setDogState(boolean flag) {
		if (PlayerHolder.remoteViews == null) {
			PlayerHolder.remoteViews = new RemoteViews(DogApp.appContext.getPackageName(), R.layout.widget_main);
		}
		// When the dog is enabled the button shows the stop image, and otherwise the start image.
		if (flag) {
			PlayerHolder.remoteViews.setImageViewResource(R.id.widget_dog_img, R.drawable.widget_stop);
		} else {
			PlayerHolder.remoteViews.setImageViewResource(R.id.widget_dog_img, R.drawable.widget_start);
		}
		refresh();
	}

	private static void refresh() {
		// Every widget of this provider gets the same views. PlayerHolder.context must already be
		// set, because it is used to look up the manager.
		AppWidgetManager.getInstance(PlayerHolder.context).updateAppWidget(new ComponentName(PlayerHolder.context,
				WidgetProvider.class), PlayerHolder.remoteViews);
	}
}
