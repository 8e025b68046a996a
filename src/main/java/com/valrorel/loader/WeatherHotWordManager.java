/*
 * Handles responses for two kinds of task, told apart by task id. Id 1 carries hot words, which
 * are saved to CacheSettings. Id 2 carries weather, which becomes a KaoLaAudio appended to the
 * PERSONAL channel through PlaybackManager. Start and done events are ignored, and null results,
 * other ids and JSONException end without any callback.
 */
package com.valrorel.loader;

import com.selranex.http.HttpResult;
import com.selranex.task.CancellableTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskResult;
import com.valrorel.CacheSettings;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.response.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更新天气预报和热词数据源
 * */

public final class WeatherHotWordManager implements TaskListener{
	
	private static WeatherHotWordManager weatherHotWordManager;
	
	public static WeatherHotWordManager getInstance(){
		if (null == weatherHotWordManager) {
			weatherHotWordManager = new WeatherHotWordManager();
		}
		
		return weatherHotWordManager;
	}

	@Override
	public void onStart2(CancellableTask task) {
		
	}

	@Override
	public void onDone() {
		
	}

	@Override
	public void onFinish(CancellableTask task, TaskResult result,
			HttpResult httpResult) {
		JSONObject json = ResponseParser.parseResult(httpResult);
		try {
			/**
			 * 通过对task的id进行判断加载天气与热词的不同
			 * */
			if (json!=null) {
				if (task.getTaskId()==1) {
					if (json.has("hotWords")) {
						String hotWords = json.getString("hotWords");
						
						CacheSettings.getInstance().saveHotWords(hotWords);
					}
				}else if(task.getTaskId()==2){
					if (json.has("weather")) {
						JSONObject weather = json.getJSONObject("weather");
						// Each stays null when its key is missing, so the audio can end up with no
						// URL or no image.
						String weatherAudioUrl = null;
						String weatherImage = null;
						if (weather.has("weatherAudioUrl")) {
							weatherAudioUrl = weather.getString("weatherAudioUrl");
						}
						if (weather.has("picUrl")) {
							weatherImage = weather.getString("picUrl");
						}
						
						KaoLaAudio weatherAudio = new KaoLaAudio();
						// Current time in milliseconds gives the item a new id on each fetch.
						weatherAudio.id = System.currentTimeMillis();
						weatherAudio.setDownloadUrl(weatherAudioUrl);
						weatherAudio.setPlayURL(weatherAudioUrl);
						weatherAudio.setColumnName("天气预报");
						weatherAudio.setColumnImageURL(weatherImage);
						// Fixed values not taken from the response: 21000 for duration and 21 for
						// audio length.
						weatherAudio.setDuration(21000);
						weatherAudio.setAudioLength(21);
						weatherAudio.name = "墨迹实时天气";
						weatherAudio.setProgramName("墨迹实时天气");
						weatherAudio.setContentType(-1);
						
						// 将获取到的天气添加到播放列表
						PlaybackManager.getInstance().appendItem(ChannelType.PERSONAL, weatherAudio);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
}
