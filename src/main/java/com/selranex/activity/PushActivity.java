/*
 * Shows the stored push messages as a list, reports how a notification was opened, and can fetch
 * one pushed album and start playing it. On create, and again on each new intent, it reads the
 * intent's push extras and rebuilds the message list from a cursor over the settings store.
 * fetchPushAlbum starts an HTTP task with this activity as its listener. onStart2, onFinish and
 * onDone then drive the header progress bar and, on a one-album reply, replace the on-demand
 * playback queue and open FlowActivity.
 */
package com.selranex.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.selranex.DogApp;
import com.selranex.http.HttpResult;
import com.selranex.http.ResponseParser;
import com.selranex.model.MessageItem;
import com.selranex.service.SystemReceiver;
import com.selranex.settings.DeviceUtils;
import com.selranex.task.CancellableTask;
import com.selranex.task.HttpRequestTask;
import com.selranex.task.TaskListener;
import com.selranex.task.TaskCache;
import com.selranex.task.TaskResult;
import com.valrorel.FlowActivity;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.loader.PlaybackManager;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.api.AlbumApi;
import com.galradex.domain.Album;
import com.galradex.domain.Audio;
import com.tingwuye.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushActivity extends HeaderActivity implements TaskListener {

	private View.OnClickListener rightClickListener2 = new PushActivityClickListener(this);
	ListView pushListView;
	ArrayList<MessageItem> pushItems = null;
	PushAdapter adapter;
	/**
	 * Set from the "pushflag" extra in onCreate only, and left false when the intent has no
	 * extras; finishAndReturn reads it.
	 */
	boolean pushFlag;
	/**
	 * Holds the last album task started, so fetchPushAlbum can refuse to start a second one while
	 * it runs.
	 */
	HttpRequestTask albumTask = null;
	ProgressBar progressBar3 = null;

	/**
	 * pushChannel defaults to 0 when absent, so the status report is sent only when both a nonzero
	 * channel and the original content came with the intent.
	 */
	private static void handlePushIntent(Intent intent) {
		if (intent != null && intent.getExtras() != null) {
			String pushType = intent.getStringExtra("pushType");
			if (pushType != null) {
				AnalyticsTracker.onUiEvent("点击通知栏", pushType);
			}

			int channel = intent.getIntExtra("pushChannel", 0);
			String originalContent = intent.getStringExtra("originalContent");
			if (channel != 0 && originalContent != null) {
				SystemReceiver.reportPushStatus(channel, originalContent);
			}
		}
	}

	static void fetchPushAlbum(PushActivity activity, int albumId) {
		// Only one album task may run at a time; a call made while it runs just logs and returns.
		if (activity.albumTask != null && activity.albumTask.getStatus() == AsyncTask.Status.RUNNING) {
			Log.e("fetchPushAlbumTask", "is already running");
		} else if (DeviceUtils.isNetworkAvailable()) {
			activity.albumTask = AlbumApi.getInstance().createPushAlbumTask(albumId);
			activity.albumTask.setListener(activity);
			activity.albumTask.execute(new TaskCache[0]);
		} else {
			activity.showToast("网络错误");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_push);
		this.bindViews();
		this.setTitleRes(R.string.push);
		this.showRightButton();
		this.setRightButtonText("清空");
		this.setRightClickListener(this.leftClickListener);
		this.setTitleClickListener(this.rightClickListener2);
		this.progressBar3 = (ProgressBar) this.findViewById(R.id.header_progress);
		this.progressBar3.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			this.pushFlag = bundle.getBoolean("pushflag");
		}

		handlePushIntent(getIntent());

		this.pushListView = (ListView) this.findViewById(R.id.pslistView);
		// The list and adapter must exist before reloadPushItems, which clears the list and
		// notifies the adapter.
		this.pushItems = new ArrayList<MessageItem>();
		this.adapter = new PushAdapter(this, this);
		this.pushListView.setAdapter(adapter);
		// Every stored message is marked read before the list loads, and cancelAll then removes
		// all of this app's notifications.
		DogApp.settingsStore.markAllRead();
		this.reloadPushItems();
		NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.cancelAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected View.OnClickListener leftClickListener = new PushClearClickListener(this);

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finishAndReturn();
		}
		return super.onKeyUp(keyCode, event);
	}

	final void finishAndReturn() {
		// When opened from a notification while DogApp.running is false, FlowActivity is started
		// before this screen finishes, so there is a screen to return to.
		if (this.pushFlag && !DogApp.running) {
			this.startActivity(new Intent(this, FlowActivity.class));
			this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
		finish();
		this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// getIntent() is not replaced here, so pushFlag keeps its value from the first launch;
		// only the list reload and the push report use the new intent.
		reloadPushItems();
		handlePushIntent(intent);
	}

	public final void reloadPushItems() {
		this.pushItems.clear();
		// A null cursor leaves the list empty and the adapter un-notified; otherwise each row
		// becomes one MessageItem, in cursor order.
		Cursor cursor = DogApp.settingsStore.queryAll();
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					MessageItem messageItem = new MessageItem(cursor);
					pushItems.add(messageItem);
				} while (cursor.moveToNext());
			}
			Log.e("", "1");
			this.adapter.notifyDataSetChanged();
			cursor.close();
		}
	}

	@Override
	public final void onStart2(CancellableTask task) {
		this.progressBar3.setVisibility(View.VISIBLE);
		showToast("正在获取要播放的专辑信息……");
	}

	@Override
	public final void onFinish(CancellableTask task, TaskResult status, HttpResult result) {
		// Results that arrive after the activity began finishing are dropped, which also skips
		// starting playback.
		if (isFinishing()) {
			return;
		}

		try {
			JSONObject resultJson = ResponseParser.parseResult(result);
			if (resultJson != null) {
				if (resultJson.has("RecommendAlbums")) {
					JSONArray albumArray = resultJson.getJSONArray("RecommendAlbums");
					// Playback starts only when the reply holds exactly one recommended album with
					// an Albums object; any other shape is ignored silently. The status argument
					// is never checked, only the parsed body.
					if (albumArray.length() == 1) {
						resultJson = albumArray.getJSONObject(0);
						if (resultJson.has("Albums")) {
							JSONObject albumJson = resultJson.getJSONObject("Albums");
							Album album = new Album();
							album.parseFromJson(albumJson);
							album.markRecommended();

							List<Audio> tracks = album.getAudioList();
							ArrayList<KaoLaAudio> kaoLaAudios = new ArrayList<KaoLaAudio>();
							for (int i = 0; i < tracks.size(); i++) {
								// Each track is wrapped in order and tagged with the album name
								// and picture URL; for example, an album of 3 tracks yields a
								// queue of 3.
								KaoLaAudio audio = new KaoLaAudio(tracks.get(i));
								audio.setColumnName(album.name);
								audio.setColumnImageURL(album.getPicUrl());
								kaoLaAudios.add(audio);
							}
							// Replaces the on-demand channel queue with these tracks, passing 0,
							// then opens FlowActivity.
							PlaybackManager.getInstance().setChannelQueueAt(ChannelItem.ChannelType.ONDEMAND, kaoLaAudios, 0);
							this.startActivity(new Intent(this, FlowActivity.class));
							this.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onDone() {
		if (!isFinishing()) {
			progressBar3.setVisibility(View.GONE);
		}
	}
}
