/*
 * Copies the user profile returned by the server into user settings: first the nickname, then one
 * entry per linked social account. Each entry's SocialType decides where its uid and nickname go.
 * Type 1 stores the uid as the phone number, types 2 and 3 store name and id for the two social
 * logins, and other types are ignored.
 */
package com.selranex.sync;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends TaskListenerAdapter {

	final SyncManager manager;

	UserInfoCallback(SyncManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult resultCode,
			HttpResult httpResult) {
		JSONObject json = ResponseParser.parseResult(httpResult);
		try {
			if (json != null) {
				if (json.has("NickName")) {
					String nickName = json.getString("NickName");
					UserSettings.getInstance().setNickName(nickName);
				}
				if (json.has("SocialInfo")) {
					JSONArray array = json.getJSONArray("SocialInfo");
					for (int i = 0; i < array.length(); i++) {
						JSONObject subJso = array.getJSONObject(i);
						// Missing fields default to type 0 and a null uid and name, so an entry
						// without SocialType changes nothing.
						int socialtype = 0;
						if (subJso.has("SocialType")) {
							socialtype = subJso.getInt("SocialType");
						}
						String uid = null;
						if (subJso.has("SocialUid")) {
							uid = subJso.getString("SocialUid");
						}
						String name = null;
						if (subJso.has("NickName")) {
							name = subJso.getString("NickName");
						}
						if (socialtype == 1) {
							UserSettings.getInstance().setPhoneNum(uid);
						} else if (2 == socialtype) {
							UserSettings.getInstance().setTencentUserName(name);
							UserSettings.getInstance().setTencentOpenid(uid);
						} else if (3 == socialtype) {
							UserSettings.getInstance().setWeiboUserName(name);
							// Long.valueOf parses the uid here, so a type 3 entry needs a numeric
							// uid; otherwise it throws NumberFormatException, which the
							// JSONException handler does not catch.
							UserSettings.getInstance().setWeiboUserID(
									Long.valueOf(uid));
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
