/*
 * Builds and posts the ongoing playback notification for an audio item, and later switches its
 * play or pause icon. showNotification creates small and big RemoteViews, fills in titles and art,
 * attaches broadcast intents for play/pause and next, and posts under DogApp.widgetNotificationId.
 * updatePlayState reuses the stored notification, so it does nothing until showNotification has
 * run. AlbumArtListener shares the static notification, so an image that loads later is written
 * into the same views and posted again.
 */
package com.valrorel.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RemoteViews;

import com.selranex.DogApp;
import com.selranex.settings.DeviceUtils;
import com.valrorel.FlowActivity;
import com.valrorel.domain.KaoLaAudio;
import com.galradex.PlayerHolder;
import com.galradex.domain.Audio;
import com.tingwuye.R;

import java.util.Random;

public final class NotificationHelper {
	static Notification notification = null;
	static KaoLaAudio currentAudio = null;
	public static void showNotification(Audio audio) {
		// The cast requires the audio to be a KaoLaAudio, and it otherwise throws
		// ClassCastException.
		currentAudio = (KaoLaAudio) audio;
		if (notification == null) {
			notification = new Notification();
		}
		RemoteViews small = new RemoteViews(DogApp.packageName, R.layout.app_play_notification);
		RemoteViews big = new RemoteViews(DogApp.packageName, R.layout.app_play_notification_big);
		// Below API 11, fields are set directly and the small view becomes contentView. From API
		// 11, a Builder-made notification is used and the small view is inserted into the system
		// content layout.
		if (Build.VERSION.SDK_INT  < 11) {
			notification.tickerText = audio.name;
			notification.icon = R.drawable.icon;
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			// A random request code makes each content PendingIntent new rather than matching an
			// earlier one.
			notification.contentIntent = PendingIntent.getActivity(DogApp.appContext, new Random().nextInt(), new Intent(DogApp.appContext, FlowActivity.class), 0);
			notification.contentView = small;
		} else {
			Notification.Builder builder = new Notification.Builder(DogApp.appContext);
			// Replaces any notification kept from an earlier call, so from API 11 each call starts
			// from a fresh object.
			notification = builder.getNotification();
			RemoteViews system = notification.contentView;
			// Looks up the platform container status_bar_latest_event_content by name and empties
			// it, so the small layout replaces the default content.
			int viewid = Resources.getSystem().getIdentifier("status_bar_latest_event_content", "id", "android");
			system.removeAllViews(viewid);
			// bigContentView exists only from API 16.
			if (Build.VERSION.SDK_INT >= 16) {
				notification.bigContentView = big;
			}
			system.addView(viewid, small);
			notification.contentIntent = PendingIntent.getActivity(DogApp.appContext, new Random().nextInt(), new Intent(DogApp.appContext, FlowActivity.class), 0);
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			notification.tickerText = audio.name;
			notification.icon = R.drawable.icon;
		}
		if (currentAudio == null) {
			small.setImageViewResource(R.id.album_pic, R.drawable.icon);
			small.setTextViewText(R.id.album, "苏豆电台");
			small.setTextViewText(R.id.audio, "苏豆电台");
			big.setImageViewResource(R.id.album_pic, R.drawable.icon);
			big.setTextViewText(R.id.album, "苏豆电台");
			big.setTextViewText(R.id.audio, "苏豆电台");
		} else {
			small.setTextViewText(R.id.album, currentAudio.getColumnName());
			big.setTextViewText(R.id.album, currentAudio.getColumnName());
			small.setTextViewText(R.id.audio, currentAudio.getProgramName());
			big.setTextViewText(R.id.audio, currentAudio.getProgramName());
			String url = currentAudio.getColumnImageURL();
			// Remote art is fetched only on Wi-Fi, and the listener posts again once the image
			// loads. Otherwise a bundled default image is used and posted at once.
			if (url != null && DeviceUtils.isWifiConnected()) {
				com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new AlbumArtListener(small, big));
			} else {
				Bitmap bitmap = BitmapFactory.decodeResource(PlayerHolder.context.getResources(), R.drawable.fm_audio_default_color);
				small.setImageViewBitmap(R.id.album_pic, bitmap);
				big.setImageViewBitmap(R.id.album_pic, bitmap);
				DogApp.notificationManager.notify(DogApp.widgetNotificationId, notification);
			}
		}
		// Play/pause and next buttons are wired only from API 11; older versions hide the control
		// area. The button starts with the pause icon, and updatePlayState switches it later.
		if (Build.VERSION.SDK_INT >= 11) {
			small.setImageViewResource(R.id.ctrl, R.drawable.notify_pause);
			small.setOnClickPendingIntent(R.id.ctrl, buildPlayPauseIntent());
			small.setOnClickPendingIntent(R.id.next, buildNextIntent());
			big.setImageViewResource(R.id.ctrl, R.drawable.notify_pause);
			big.setOnClickPendingIntent(R.id.ctrl, buildPlayPauseIntent());
			big.setOnClickPendingIntent(R.id.next, buildNextIntent());
		} else {
			small.setViewVisibility(R.id.ctrl_view, View.GONE);
		}
		// This final notify posts the notification with its controls, even if the art branch
		// already posted once.
		DogApp.notificationManager.notify(DogApp.widgetNotificationId, notification);
	}
	
	/**
	 * true shows the pause icon and false shows play. The big view is updated too when it exists
	 * on API 16 and later.
	 */
	public static void updatePlayState(boolean state) {
		if (notification != null && notification.contentView != null) {
			if (state) {
				notification.contentView.setImageViewResource(R.id.ctrl, R.drawable.notify_pause);
				if (Build.VERSION.SDK_INT >= 16 && notification.bigContentView != null) {
					notification.bigContentView.setImageViewResource(R.id.ctrl, R.drawable.notify_pause);
				}
			} else {
				notification.contentView.setImageViewResource(R.id.ctrl, R.drawable.notify_play);
				if (Build.VERSION.SDK_INT >= 16 && notification.bigContentView != null) {
					notification.bigContentView.setImageViewResource(R.id.ctrl, R.drawable.notify_play);
				}
			}
			DogApp.notificationManager.notify(DogApp.widgetNotificationId, notification);
		}
	}
	
	/**
	 * Both buttons broadcast action_media_button with a key-down media KeyEvent and the fromNotify
	 * flag. Request codes 10000 and 10001 keep the two PendingIntents apart, and
	 * FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
	 */
	private static PendingIntent buildPlayPauseIntent() {
		Intent intent = new Intent("action_media_button");
		KeyEvent keyEvent = new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
		intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
		intent.putExtra("fromNotify", true);
		return PendingIntent.getBroadcast(DogApp.appContext, 10000, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	private static PendingIntent buildNextIntent() {
		Intent intent = new Intent("action_media_button");
		KeyEvent keyEvent = new KeyEvent(0, KeyEvent.KEYCODE_MEDIA_NEXT);
		intent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
		intent.putExtra("fromNotify", true);
		return PendingIntent.getBroadcast(DogApp.appContext, 10001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	}
}
