/*
 * Acts on the widget's click intents and follows the player and the screen. onStart reads the KEY
 * extra and either toggles play/pause, skips to the next audio, opens the main screen, or turns
 * the dog on or off, then updates the widget's dog image and logs an analytics event. As a
 * PlayerListener it tracks buffering in the paused flag and forwards audio changes (what 4) and
 * play starts (what 7) as Messages to its handler. The two screen receivers registered in onCreate
 * open ScreenOnActivity when the screen turns on during playback and finish it when the screen
 * turns off.
 */
package com.valrorel.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.selranex.DogController;
import com.selranex.DogApp;
import com.selranex.activity.SplashTopicActivity;
import com.valrorel.FlowActivity;
import com.valrorel.activity.ScreenOnActivity;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.provider.WidgetProvider;
import com.valrorel.util.NotificationHelper;
import com.galradex.AppPaths;
import com.galradex.PlayerHolder;
import com.galradex.PlayerListener;
import com.galradex.UserPrefs;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.domain.Audio;
import com.selranex.settings.DeviceUtils;

/**
 * 处理桌面小控件操作及播放状态的服务
 */
public class CommonService extends Service implements PlayerListener {

    String TAG = "CommonService";

    /**
     * Set true on prepare and buffering start, and false on play-state change, error, buffering
     * end, next-track clicks and play start.
     */
    private boolean paused = false;

    /**
     * Every onBind returns this same binder.
     */
    private Binder binder = new CommonServiceBinder(this);

    private Handler handler = new CommonServiceHandler(this);

    private BroadcastReceiver screenOffReceiver = new ScreenOFFReceiver();

    private BroadcastReceiver screenOnReceiver = new ScreenONReceiver();

    static void updateAudio(Audio audio) {
        NotificationHelper.showNotification(audio);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.e(TAG, "onBind");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "onCreate");
        // 注册歌曲播放的消息监听器
        PlayerHolder.getPlayer().addListener(this);
        // 注册屏休眠监听
        IntentFilter screenOFFIntentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        // Screen on and off broadcasts reach only receivers registered at runtime, so they are
        // registered here.
        registerReceiver(screenOffReceiver, screenOFFIntentFilter);
        IntentFilter secondFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        registerReceiver(screenOnReceiver, secondFilter);
    }

    @Override
    public void onDestroy() {
        // These calls must stay paired with the ones in onCreate, because unregistering a receiver
        // that is not registered throws.
        PlayerHolder.getPlayer().removeListener(this);
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(screenOnReceiver);
        super.onDestroy();
    }

    @Override
    @Deprecated
    @SuppressWarnings("deprecation")
    public void onStart(Intent intent, int startId) {
        // The default onStartCommand calls this deprecated onStart, so the widget intents arrive
        // here.
        super.onStart(intent, startId);
        Log.i(TAG, "onStart in CommonService");
        if (null != intent) {
            // A missing KEY gives -1, which falls through to the default branch.
            int key = intent.getIntExtra("KEY", -1);
            // The dog state is read before the action so that the widget update shows the state at
            // the time of the click.
            boolean dogEnabled = DogApp.dogEnabled;
            switch (key) {
            case 3:
                PlayerHolder.getPlayer().togglePlayPause();
                WidgetProvider.setDogState(dogEnabled);
                // isPlaying is read after the toggle, and by operator precedence the network type
                // is appended only to the "播放" label.
                AnalyticsTracker.onEventLabel("桌面小控件操作", "桌面小控件操作", PlayerHolder.getPlayer().isPlaying() ? "暂停"
                        : "播放/" + DeviceUtils.getNetworkType());
                break;
            case 4:
                paused = false;
                PlaybackManager.getInstance().swipeNext();
                WidgetProvider.setDogState(dogEnabled);
                AnalyticsTracker.onEventLabel("桌面小控件操作", "桌面小控件操作", "下一首/" + DeviceUtils.getNetworkType());
                break;
            case 5:
                Intent i = new Intent("android.intent.action.MAIN");
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                // When the app is running the click goes straight to FlowActivity, and otherwise
                // it goes through the splash activity.
                if (DogApp.running) {
                    i.setClassName(DogApp.appContext, FlowActivity.class.getName());
                } else {
                    i.setClassName(DogApp.appContext, SplashTopicActivity.class.getName());
                }
                // A Service context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 是否打开电子狗
                FlowActivity.goDog = 0;
                i.putExtra("bundleToGoDog", 0);
                startActivity(i);
                AnalyticsTracker.onEventLabel("音频", "桌面小控件操作", "打开主界面/" + DeviceUtils.getNetworkType());
                break;
            case 6:
                // The action depends on the current dog state: when off, it saves the preference
                // and launches the activity with extras asking it to open the dog, and when on, it
                // closes the dog directly.
                if (!DogApp.dogEnabled) {
                    UserPrefs.getInstance().setPlayDog(true);
                    // 打开电子狗
                    Intent i1 = new Intent("android.intent.action.MAIN");
                    i1.addCategory(Intent.CATEGORY_LAUNCHER);
                    if (DogApp.running) {
                        i1.setClassName(DogApp.appContext, FlowActivity.class.getName());
                    } else {
                        i1.setClassName(DogApp.appContext, SplashTopicActivity.class.getName());
                    }
                    i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // 是否打开电子狗
                    FlowActivity.goDog = 1;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("bundleToOpenDog", true);
                    bundle.putInt("bundleToGoDog", 1);
                    i1.putExtras(bundle);
                    startActivity(i1);
                    // The widget is set to enabled right away rather than waiting for the dog to
                    // report its state.
                    WidgetProvider.setDogState(true);
                    AnalyticsTracker.onEventLabel("桌面小控件操作", "桌面小控件操作", "打开电子狗/" + DeviceUtils.getNetworkType());
                } else {
                    UserPrefs.getInstance().setPlayDog(false);
                    DogController.closeDog(this, AppPaths.dogPath);
                    WidgetProvider.setDogState(false);
                    AnalyticsTracker.onEventLabel("桌面小控件操作", "桌面小控件操作", "关闭电子狗/" + DeviceUtils.getNetworkType());
                }
                break;

            default:
                break;
            }
        }

    }

    @Override
    public void onPlayStateChanged(boolean songPlaying) {
        paused = false;
    }

    @Override
    public void onLengthChanged(int length) {
    }

    @Override
    public void onAudioChanged(Audio Audio) {
        // The audio is handed to the handler as message 4 instead of being acted on here.
        Message msg = new Message();
        msg.what = 4;// 切歌
        msg.obj = Audio;
        handler.sendMessage(msg);
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onError() {
        paused = false;
    }

    @Override
    public void onBufferingEnd() {
        paused = false;
    }

    @Override
    public void onPrepared() {
        // prepare and buffering start mark the player as paused, and buffering end, error and play
        // start clear it.
        paused = true;
    }

    @Override
    public void onCompletion() {
    }

    @Override
    public void onStartPlay() {
        paused = false;
        Message msg = new Message();
        msg.what = 7;
        handler.sendMessage(msg);
    }

    @Override
    public void onBufferingStart() {
        paused = true;
    }

    /**
     * 屏幕关闭接收器
     */
    public class ScreenOFFReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent screenOffIntent) {
            Log.d(TAG, "screen off");
            if (null != PlayerHolder.screenOnActivity) {
                // Clearing the shared reference keeps a later screen-off from finishing the same
                // activity again.
                PlayerHolder.screenOnActivity.finish();
                PlayerHolder.screenOnActivity = null;
            }
        }
    }

    /**
     * 屏幕点亮接收器
     */
    public class ScreenONReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent screenOnIntent) {
            Log.d(TAG, "screen on");
            // ScreenOnActivity is shown only while audio is playing.
            if (PlayerHolder.getPlayer().isPlaying()) {
                Intent it = new Intent(context, ScreenOnActivity.class);
                // The receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed.
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
            }

        }

    }
}
