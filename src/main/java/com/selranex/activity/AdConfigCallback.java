/*
 * Handles the splash ad configuration response by saving the ad image URL and link URL in
 * UserSettings and warming the image cache on a background thread. It also sets the static fields
 * SplashTopicActivity.currentChannel and firstLaunch for the splash activity to read.
 */
package com.selranex.activity;

import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.settings.UserSettings;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListenerAdapter;
import com.selranex.task.TaskResult;

import org.json.JSONException;
import org.json.JSONObject;

final class AdConfigCallback extends TaskListenerAdapter {

	final SplashTopicActivity activity;

	AdConfigCallback(SplashTopicActivity activity) {
		this.activity = activity;
	}

	// Stores the splash ad image and link, and preloads the image
	@Override
	public final void onFinish(CancellableTask task, TaskResult taskResult,
			HttpResult httpResult) {
		JSONObject json = ResponseParser.parseResult(httpResult);
		if (json != null) {
			try {
				if (json.has("AdvertisementImageUrl")) {
					String imageUrl = json
							.getString("AdvertisementImageUrl");
					UserSettings.getInstance().setSplashADUrl(imageUrl);
					// The preload runs on a plain new thread because loadImageSync blocks until
					// the image is fetched.
					new Thread(new AdImagePreloadRunnable(this, imageUrl))
							.start();
					if (json.has("AdvertisementUrl")) {
						// The link URL is stored in the static field and in UserSettings, so later
						// code can read it from either place.
						SplashTopicActivity.currentChannel = json
								.getString("AdvertisementUrl");
						UserSettings.getInstance().setSplashUrl(
								SplashTopicActivity.currentChannel);
						// firstLaunch is true only when "AutoSend" equals 1; an absent value
						// counts as 0 and gives false.
						SplashTopicActivity.firstLaunch = json.optInt("AutoSend", 0) == 1;
					} else {
						// An image with no link clears any stored link, so AdImageLoadListener
						// attaches no click handler.
						UserSettings.getInstance().setSplashUrl(null);
					}
				} else {
					// With no image URL, both stored values are cleared, so a stale ad from an
					// earlier response is not shown.
					UserSettings.getInstance().setSplashADUrl(null);
					UserSettings.getInstance().setSplashUrl(null);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
