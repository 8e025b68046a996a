/*
 * Polls a server for push messages on a timer and turns the results into notifications. A Timer
 * ticks PushTimerTask, which posts PushTimerRunnable to this service's Handler; that runnable
 * calls pollPushMessages. pollPushMessages starts a request with this service as listener, and
 * onFinish parses the reply into MessageItems. The items are shown, then sorted and stored. The
 * static switches control sound, vibration and lights, and the last shown message's time becomes
 * the start point for the next poll.
 */
package com.selranex.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.selranex.DogApp;
import com.selranex.activity.PushActivity;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.MessageItem;
import com.selranex.settings.DeviceUtils;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.selranex.task.TrafficApi;
import com.galradex.analytics.SdAnalyticHelper;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgPushService extends Service implements TaskListener {
	/**
	 * Static switches read by showNotifications to add default sound, vibration and lights to each
	 * notification.
	 */
	public static boolean soundEnabled = true;
	public static boolean ledEnabled = false;
	public static boolean vibrateEnabled = false;
	
	public Timer timer = null;
	/**
	 * 3,600,000 ms, one hour between polls; delayMillis is 300,000 ms, five minutes before the
	 * first poll.
	 */
	public long intervalMillis = 60 * 60 * 1000;
	public int delayMillis = 1000 * 60 * 5;

	/**
	 * Created with the service, so it posts to the thread that constructed it; timer ticks are
	 * moved onto that thread.
	 */
	Handler handler = new Handler();
	
	HttpRequestTask currentTask = null;
	
	private void showNotifications(ArrayList<MessageItem> msgList) {
		if (msgList.isEmpty()) {
			return;
		}
		long when = System.currentTimeMillis();
		Context context = getApplicationContext();
		// One PendingIntent is shared by every notification in the batch; FLAG_UPDATE_CURRENT
		// refreshes the extras of a matching existing intent.
		Intent	 notificationIntent = new Intent(this, PushActivity.class);
		notificationIntent.putExtra("pushflag", true);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                notificationIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
		for (int i = 0; i < msgList.size(); i++) {
			String text = msgList.get(i).getContent();
			Notification notification = new Notification(R.drawable.icon, text, when);
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			if (MsgPushService.soundEnabled) {
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if (MsgPushService.vibrateEnabled) {
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			if (MsgPushService.ledEnabled) {
				notification.defaults |= Notification.DEFAULT_LIGHTS;
			}
			// Only the last item's time is saved as the last push time; the list is not yet sorted
			// here, so this is the last item in server order.
			if (i == msgList.size() - 1) {
				UserSettings.getInstance().setLastPushTime(msgList.get(i).getTime());
			}
			notification.setLatestEventInfo(context, "最新全国电子狗", msgList.get(i).getContent(), contentIntent);
			// Ids are a fixed base plus the index, so a later batch replaces notifications at the
			// same positions.
			nm.notify(20121221 + i, notification);
		}
	}
	
	@Override
	public IBinder onBind(Intent i) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		// First tick after delayMillis, then every intervalMillis on the timer's own thread.
		timer.schedule(new PushTimerTask(this), delayMillis, intervalMillis);
		
		// When the app is not running, the notification with DogApp.notificationId is removed.
		if (!DogApp.running)
		{
			NotificationManager nm = (NotificationManager) DogApp.appContext.getSystemService(NOTIFICATION_SERVICE);
			nm.cancel(DogApp.notificationId);
		}
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

	@Override
	public void onDestroy() {
		// Stops further timer ticks.
		timer.cancel();
		super.onDestroy();
	}

	// polls the server for push messages during daytime hours only
	void pollPushMessages() {
		Date dt = new Date();
		dt.setTime(System.currentTimeMillis());
		int h = dt.getHours();
		// Polls only when the local hour is 6 to 21: 5:59 skips, 6:00 polls, 21:59 polls and 22:00
		// skips. A device id and an available network are also required.
		if ((h > 5 && h < 22) && DeviceUtils.getDeviceId2() != null && DeviceUtils.isNetworkAvailable()) {
			long lastPushTime = UserSettings.getInstance().getLastPushTime();
			// The request carries the last push time stored when earlier notifications were shown.
			currentTask = TrafficApi.getInstance().getPushMessages(lastPushTime);
			currentTask.setListener(this);
			currentTask.execute();
		}
	}
	
	@Override
	public final void onStart2(CancellableTask task) {
	}
	
	@Override
	public final void onFinish(CancellableTask task, TaskResult result, HttpResult resultDesc) {
		try {
			// Only objects with a RemoteNotifications array are handled; other replies produce
			// nothing.
			JSONObject obj = ResponseParser.parseResult(resultDesc);
			if (obj != null && obj.has("RemoteNotifications")) {
				JSONArray nots = obj.getJSONArray("RemoteNotifications");
				if (nots != null && nots.length() > 0) {
					ArrayList<MessageItem> msgList = new ArrayList<MessageItem>();
					for (int i = 0; i < nots.length(); i++) {
						MessageItem item = new MessageItem();
						JSONObject on = nots.getJSONObject(i);
						// Items that fail parseJson are skipped and not reported.
						if (item.parseJson(on)) {
							msgList.add(item);
							SdAnalyticHelper.reportPush("收到推送", item);
						}
					}
					// Shown before sorting, so notification order follows the server; the sorted
					// list is what gets stored.
					showNotifications(msgList);
					Collections.sort(msgList);
					DogApp.settingsStore.insertMessages(msgList);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public final void onDone() {
	}
}
