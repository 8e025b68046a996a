/*
 * Handles JPush broadcasts. A new registration id is saved to user settings, and a user info fetch
 * is then triggered. A custom message is reported as received and skipped if it is a test message;
 * otherwise it is parsed as one JSON message. The message is shown as a notification through
 * SystemReceiver, then sorted and stored.
 */
package com.selranex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.selranex.DogApp;
import com.selranex.model.MessageItem;
import com.selranex.settings.UserSettings;
import com.selranex.sync.SyncManager;
import com.galradex.analytics.SdAnalyticHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class JgMsgReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			UserSettings.getInstance().setJPushUserID(regId);
			SyncManager.getInstance().fetchUserInfo();
		// 接收自定义消息
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()))
		{
			String msgTxt = bundle.getString(JPushInterface.EXTRA_MESSAGE);
			
			// Reported with type 3 before the test filter, so test messages are reported too.
			SystemReceiver.reportPushEvent(3, msgTxt);
			
			if (msgTxt.startsWith("test_push"))
			{
				return;
			}
			
			try {
				// Each custom message carries one JSON object and yields at most one MessageItem.
				JSONObject json = new JSONObject(msgTxt);
				ArrayList<MessageItem> msgList = new ArrayList<MessageItem>();
				MessageItem item = new MessageItem();
				if (item.parseJson(json)) {
					// SystemReceiver passes the count 3 on as the pushChannel extra and the raw
					// text as originalContent on the notification intent.
					item.setCount(3);
					item.setTag(msgTxt);
					msgList.add(item);
					SdAnalyticHelper.reportPush("收到推送", item);
				}
			
				// Notifications are shown before sorting, so their order and ids follow the
				// received order; sorting only affects what is stored.
				if (msgList.size() > 0) {
					SystemReceiver.showPushNotifications(context, msgList);
					Collections.sort(msgList);
					DogApp.settingsStore.insertMessages(msgList);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
	}
}
