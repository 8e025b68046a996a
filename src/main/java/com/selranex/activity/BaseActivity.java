/*
 * Base Activity with the same content-root recycling and keep-screen-on handling as AmapActivity,
 * plus AnalyticsTracker session and page tracking and volume key handling. Here the wake lock may
 * already be created in onCreate when keep-light is on; onResume acquires it, creating it first if
 * needed, and onPause releases it if held.
 */
package com.selranex.activity;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.selranex.settings.UserSettings;
import com.selranex.util.ViewUtils;
import com.galradex.analytics.AnalyticsTracker;

public class BaseActivity extends Activity {

    protected PowerManager powerManager = null;
    protected PowerManager.WakeLock wakeLock = null;
    protected UserSettings config = null;
    protected ViewGroup contentRoot = null;

    protected final void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.config = UserSettings.getInstance();
        // The setting is read in onCreate and again in onResume, so turning it on later still gets
        // a lock on the next resume.
        if (config.isKeepLight()) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ViewUtils.recycleView(this.contentRoot);
        contentRoot = null;
        System.gc();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//控制音量键
        // Both volume keys adjust the music stream, show the system volume UI and play a feedback
        // sound, and return true so the key is consumed; other keys get the default handling.
        if (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode) {     //音量减小
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {   //音量增大
            AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and page end are reported here; onResume mirrors them with onResume and pageStart.
        AnalyticsTracker.onPause(this);
        AnalyticsTracker.pageEnd(this);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        System.gc();
    }

    @Override
    protected void onResume() {
        System.gc();
        super.onResume();
        AnalyticsTracker.onResume(this);
        AnalyticsTracker.pageStart(this);
        if (config.isKeepLight()) {
            if (wakeLock != null) {
                wakeLock.acquire();
            } else {
                powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
                wakeLock.acquire();
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Same root-recording path as in AmapActivity; the layout root must be a ViewGroup.
        setContentView((ViewGroup) LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.contentRoot = (ViewGroup) view;
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.contentRoot = (ViewGroup) view;
    }
}
