/*
 * Static helpers for push messages, alongside a receiver whose onReceive does nothing.
 * reportPushEvent and reportPushStatus send receive and open reports through TrafficApi, each with
 * a listener that only logs the reply. showPushNotifications turns each message into a
 * notification with a custom layout, routing type-2 messages to FlowActivity and others to
 * PushActivity. It posts a notification only when the user setting for push messages is on, and
 * the static switches add sound, vibration and light defaults.
 */
package com.selranex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.widget.RemoteViews;

import com.selranex.DogApp;
import com.selranex.activity.PushActivity;
import com.selranex.model.MessageItem;
import com.selranex.settings.UserSettings;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TrafficApi;
import com.valrorel.FlowActivity;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.Random;

public class SystemReceiver extends BroadcastReceiver {
	public static boolean soundEnabled = true;
	public static boolean ledEnabled = false;
	public static boolean vibrateEnabled = false;

	public static void reportPushEvent(int type, String content){
		HttpRequestTask sTask = TrafficApi.getInstance().clientReceiveCallback(type, content);
		sTask.setListener(new ReceiveResponseCallback());
		sTask.execute();
	}
	
	public static void showPushNotifications(Context context,
			ArrayList<MessageItem> msgList) {
		// Empty lists and a null context return before anything is reported.
		if (msgList.isEmpty()) {
			return;
		}
		
		if (context == null)
		{
			return;
		}
		
		for (int i = 0; i < msgList.size(); i++) {
			
			// Uses the same fixed base plus index as MsgPushService, so notifications from either
			// path at the same index replace each other.
			int notifyId = 20121221 + i;
			
			MessageItem message = msgList.get(i);
			if (message == null || context == null)
			{
				continue;
			}
			
			Resources rs = DogApp.appContext.getResources();
			// The title falls back to the app name when the message has none.
			String title = rs.getString(R.string.app_name);
			
			if (message.getTitle() != null)
			{
				title = message.getTitle();
			}
			
			// Reported for every non-null message, even when the setting below suppresses the
			// notification.
			SdAnalyticHelper.reportPush("推送提醒", message);
			
			Intent	notificationIntent;
			// Type 2 opens FlowActivity with the post id as pushAlbumID. Both branches pass the
			// count as pushChannel and the tag as originalContent; JgMsgReceiver sets these to 3
			// and to the raw message text.
			if (message.getMsgType() == 2)
			{
				notificationIntent = new Intent(context, FlowActivity.class);
				notificationIntent.putExtra("pushAlbumID", message.getPostId());
				notificationIntent.putExtra("isFromNotificationBar", true);
				notificationIntent.putExtra("pushType", "audioMsg");
				notificationIntent.putExtra("pushChannel", message.getCount());
				notificationIntent.putExtra("originalContent", message.getTag());
				
				AnalyticsTracker.onUiEvent("收到通知", "audioMsg");
			} else {
				notificationIntent = new Intent(context, PushActivity.class);
				notificationIntent.putExtra("pushType", "systemMsg");
				notificationIntent.putExtra("pushChannel", message.getCount());
				notificationIntent.putExtra("originalContent", message.getTag());
				
				AnalyticsTracker.onUiEvent("收到通知", "systemMsg");
			}
			// With push messages off, no notification is posted and the last push time is not
			// updated.
			if (UserSettings.getInstance().isGetPushMsg()) {
				notificationIntent.putExtra("pushflag", true);
				
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				Notification notification;
				String text = message.getContent();
		
		        RemoteViews contentView = new RemoteViews(context.getPackageName(),  
		                 R.layout.notification_custom);   
		        
		        contentView.setTextViewText(R.id.title, title);   
		        contentView.setTextViewText(R.id.content, message.getContent());
		        
		        // Below API 11 the notification is built directly with the custom view. Otherwise
		        // the Builder's notification is used, and the custom view is inserted into its
		        // content view.
		        if (Build.VERSION.SDK_INT < 11)
		        {
		        	notification = new Notification();
			        notification.contentIntent = PendingIntent.getActivity(DogApp.appContext, new Random().nextInt(), 
							notificationIntent, 0);
			        notification.contentView = contentView;
		        } else {
				
		        	@SuppressWarnings("deprecation")
					Notification.Builder builder = new Notification.Builder(DogApp.appContext);
	                
	                notification = builder.getNotification();
		        
			        if (notification.contentView == null) {
			        	notification.contentView = contentView;
			        } else {
				        // replace the system layout's content with the custom view
				        notification.contentView.removeAllViews(Resources.getSystem().getIdentifier("status_bar_latest_event_content", "id", "android"));
				        notification.contentView.addView(Resources.getSystem().getIdentifier("status_bar_latest_event_content", "id", "android"), contentView);
			        }
		        }
		        
		        // A random request code keeps each PendingIntent distinct, so one message's extras
		        // do not overwrite another's.
		        notification.contentIntent = PendingIntent
		    			.getActivity(context, new Random().nextInt(), notificationIntent, 0);
		        
		        // This is an assignment, not an OR, so FLAG_AUTO_CANCEL is the only flag set.
		        notification.flags = Notification.FLAG_AUTO_CANCEL;
				notification.tickerText = text;
				notification.icon = R.drawable.icon;
				if (SystemReceiver.soundEnabled) {
					notification.defaults |= Notification.DEFAULT_SOUND;
				}
				if (SystemReceiver.vibrateEnabled) {
					notification.defaults |= Notification.DEFAULT_VIBRATE;
				}
				if (SystemReceiver.ledEnabled) {
					notification.defaults |= Notification.DEFAULT_LIGHTS;
				}
				// Updated for each message, so the time of the last posted message remains.
				UserSettings.getInstance().setLastPushTime(message.getTime());
				
				nm.notify(notifyId, notification);
				
			}
		}
	}
	
	public static void reportPushStatus(int type, String content){
		// Open-report counterpart of reportPushEvent; OpenResponseCallback logs the reply.
		HttpRequestTask sTask = TrafficApi.getInstance().clientOpenCallback(type, content);
		sTask.setListener(new OpenResponseCallback());
		sTask.execute();
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
