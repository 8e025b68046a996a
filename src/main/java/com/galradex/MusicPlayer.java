/*
 * Plays one audio at a time through two engines: KaolaMediaPlayer when the static srcPath contains
 * ".opus", the platform MediaPlayer otherwise. Events go to registered PlayerListener objects, the
 * notification and the widget. play() resolves a source into srcPath and posts setup to
 * PlayStartHandler, which calls setDataSource() and prepare(). The engine's prepared callback then
 * runs startPlayback(), which defers during calls, may seek to a saved channel position, and
 * starts. Focus, call, media-button and headset tracking lasts from the constructor until
 * release(). Progress is saved from the one-second timer and from Kaola callbacks, only while
 * reportingEnabled is set.
 */
package com.galradex;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.selranex.settings.DeviceUtils;
import com.selranex.util.TimeUtils;
import com.valrorel.cache.AudioTable;
import com.valrorel.cache.CacheManager;
import com.valrorel.cache.ChannelPlayRecordManager;
import com.valrorel.domain.ChannelItem;
import com.valrorel.domain.ChannelItem.ChannelType;
import com.valrorel.domain.ChannelPlayRecord;
import com.valrorel.domain.KaoLaAudio;
import com.valrorel.domain.OfflineCache;
import com.valrorel.loader.ChannelManager;
import com.valrorel.loader.PlaybackManager;
import com.valrorel.provider.WidgetProvider;
import com.valrorel.util.ApiUrlBuilder;
import com.valrorel.util.NotificationHelper;
import com.pelvolio.mediaplayer.KaolaMediaPlayer;
import com.galradex.analytics.AnalyticsTracker;
import com.galradex.analytics.SdAnalyticHelper;
import com.galradex.db.AudioPlayProgressDb;
import com.galradex.domain.Audio;
import com.galradex.util.ActivityNames;
import com.galradex.util.Logger;
import com.galradex.receiver.MediaButtonReceiver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.Timer;

import org.apache.http.message.BasicNameValuePair;

public class MusicPlayer implements AudioManager.OnAudioFocusChangeListener,
								android.media.MediaPlayer.OnBufferingUpdateListener,
								android.media.MediaPlayer.OnCompletionListener,
								android.media.MediaPlayer.OnErrorListener,
								android.media.MediaPlayer.OnInfoListener,
								android.media.MediaPlayer.OnPreparedListener,
								android.media.MediaPlayer.OnSeekCompleteListener
{
	public static final String TAG = MusicPlayer.class.getName();

	/**
	 * Shared instance built lazily by getInstance() and cleared by release(), so the next
	 * getInstance() builds a fresh player.
	 */
	private static MusicPlayer instance;
	/**
	 * True while this player holds audio focus; it keeps requestAudioFocus() and
	 * abandonAudioFocus() from repeating the system call.
	 */
	boolean audioFocusHeld=false;
	/**
	 * True when play() found a local path for the audio, false when it fell back to the play URL,
	 * which is then rewritten as an API URL.
	 */
	private boolean directUrl = true;

	MediaPlayer mPlayer = null;
	/**
	 * Resolved source of the current audio. Every control method picks its engine by whether this
	 * contains ".opus", and PlayStartHandler and PlayerEventReceiver read it too.
	 */
	public static String srcPath;

	KaolaMediaPlayer mKaolaPlayer = null;
	private TelephonyManager telephonyManager;
	private PhoneCallListener phoneCallListener;

	public Set<PlayerListener> listeners = null;
	public Context context = null;
	private Timer progressTimer = null;
	Audio currentAudio = null;
	/**
	 * Position in ms of the last progress report, the baseline for the 1000 ms and 2000 ms report
	 * thresholds; reset with each new data source.
	 */
	public int lastReportedPosition = 0;
	/**
	 * Time when MediaPlayer last began buffering, used to measure how long the stall lasted.
	 */
	long stallStartTime = 0;

	/**
	 * Gates progress reports. play() clears it, and startPlayback() sets it only after a start or
	 * a seek has been issued.
	 */
	boolean reportingEnabled = false;

	public BroadcastReceiver playerEventReceiver = new PlayerEventReceiver(this);
	private Handler playStartHandler = new PlayStartHandler(this);

	/**
	 * Engine states captured at the last focus loss, so a later focus gain resumes only if
	 * something was playing then.
	 */
	static boolean wasMediaPlaying=false;
	static boolean wasKaolaPlaying=false;
	AudioManager audioManager;
	private KaolaPlayerListener kaolaListener = new KaolaPlayerListener(this);
	ComponentName mediaButtonComponent;
	/**
	 * True until the first startPlayback() that gets past the call check. That first call starts
	 * no audio when the channel is PERSONAL.
	 */
	public boolean firstPlayPending = true;


	public static MusicPlayer getInstance(Context context){
		if(instance==null){
			instance = new MusicPlayer(context);
		}
		return instance;
	}

	/**
	 * Wires both engines to their callbacks and starts the progress timer. Registers the
	 * media-button receiver, the noisy-audio and headset broadcasts and call-state tracking;
	 * release() undoes each of these registrations.
	 */
	private MusicPlayer(Context context){
		// Holds the application context, so the long-lived singleton keeps no shorter-lived
		// context.
		this.context = context.getApplicationContext();

		mPlayer = new MediaPlayer();
		listeners = new HashSet<PlayerListener>();
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mPlayer.setOnPreparedListener(this);
		mPlayer.setOnBufferingUpdateListener(this);
		mPlayer.setOnCompletionListener(this);
		mPlayer.setOnSeekCompleteListener(this);
		mPlayer.setOnErrorListener(this);
		mPlayer.setOnInfoListener(this);

		progressTimer = new Timer();
		ProgressTask t = new ProgressTask(this);
		// ProgressTask runs on the Timer's own thread, first after 1000 ms and then every 1000 ms.
		progressTimer.schedule(t, 1000, 1000);

		mKaolaPlayer = new KaolaMediaPlayer(context);
		mKaolaPlayer.setOnInfoListener(kaolaListener);
		mKaolaPlayer.setOnCompletionListener(kaolaListener);
		mKaolaPlayer.setOnBufferingListener(kaolaListener);
		mKaolaPlayer.setOnStateListener(kaolaListener);
		mKaolaPlayer.setOnPreparedListener(kaolaListener);
		mKaolaPlayer.setOnSeekListener(kaolaListener);
		mKaolaPlayer.setOnErrorListener(kaolaListener);

		audioManager =(AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);

		mediaButtonComponent = new ComponentName(this.context.getPackageName(), MediaButtonReceiver.class.getName());
		audioManager.registerMediaButtonEventReceiver(mediaButtonComponent);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_media_button");
		intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
		intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
		this.context.registerReceiver(playerEventReceiver, intentFilter);

		// keep listening  PhoneStateListener
		telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		phoneCallListener = new PhoneCallListener(this);
		telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	/**
	 * Chooses the engine from its own srcPath argument, while prepare() and the other controls
	 * test the static field. PlayStartHandler passes the static value here, so both agree. A null
	 * audio returns before either engine is touched.
	 */
	public final void setDataSource(String srcPath, Audio audio) throws IOException{
		if(audio==null){
			return;
		}

		if(srcPath.contains(".opus")){
			mKaolaPlayer.setDataSource(srcPath);
		}else{
			mPlayer.setDataSource(srcPath);
		}

		lastReportedPosition = 0;
		// Announces the length in seconds stored on the audio, before startPlayback() replaces it
		// with the engine's duration.
		this.notifyProgress(audio.getAudioLength() );
	}

	/**
	 * For MediaPlayer preparation is asynchronous, so listeners' onPrepared() here runs once
	 * preparation is requested, before the engine's prepared callback reaches startPlayback().
	 */
	public final void prepare(){

		if(srcPath.contains(".opus")){
			mKaolaPlayer.prepare();
		}else{
			mPlayer.prepareAsync();
		}

		if(listeners!=null){
			for(PlayerListener l : listeners)
			{
				l.onPrepared();
			}
		}

		if(!ActivityNames.isSpecialAudio(currentAudio))
		{
			// Opens prepare-time tracking unless the audio is marked special; startPlayback()
			// closes it with false.
			SdAnalyticHelper.trackPrepareTime(true);
		}
	}

	public final void start(){
		// Focus is asked for before starting. If it is denied, playback still starts and
		// audioFocusHeld stays false, so the next start or resume asks again.
		requestAudioFocus();

		if(srcPath.contains(".opus")){
			mKaolaPlayer.play();
		}else{
			mPlayer.start();
		}

		if(this.currentAudio!=null){
			SdAnalyticHelper.reportPlay(context, currentAudio);
		}
		notifyStateChanged();
	}

	/**
	 * Only startPlayback() seeks. Finishing the seek is what starts playback, through
	 * onSeekComplete() for MediaPlayer or the delayed ResumeTask for Kaola.
	 */
	private void seekTo(int position){
		if(srcPath.contains(".opus")){
			mKaolaPlayer.seekTo(position);
		}else{
			mPlayer.seekTo(position);
		}
	}

	/**
	 * Same engine calls as start(), but reported to analytics as a resume; used when toggling, on
	 * focus gain and when a call ends.
	 */
	public final void resume(){
		requestAudioFocus();
		if(srcPath.contains(".opus")){
			mKaolaPlayer.play();
		}else{
			mPlayer.start();
		}

		Logger.info("in resume isplaying is "+this.isPlaying());
		if(currentAudio!=null){
			SdAnalyticHelper.reportResume(context, currentAudio);
		}
		notifyStateChanged();
	}

	public final boolean isDirectUrl()
	{
		return directUrl;
	}

	private void notifyAudioChanged(Audio a){
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onAudioChanged(a);
			}
		}
	}

	private void notifyProgress(int p){
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onLengthChanged(p);
			}
		}
	}

	private void requestAudioFocus(){
		if(!audioFocusHeld){
			Logger.info(" in  requestAudioFocus  ..........");
			int request = audioManager.requestAudioFocus(this,AudioManager.STREAM_MUSIC,  AudioManager.AUDIOFOCUS_GAIN);
			if (request==AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
				audioFocusHeld=true;
				Logger.info(" requestAudioFocus  succeed..........");
			}else{
				audioFocusHeld=false;
			}
		}
	}

	private void abandonAudioFocus(){
		if (audioFocusHeld){
			int result = audioManager.abandonAudioFocus(this);
			// If abandoning is not granted the flag stays set, so a later pause or stop tries
			// again.
			if(result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED){
				audioFocusHeld=false;
			}else{
				audioFocusHeld=true;
			}
		}
	}

	/**
	 * Pushes the combined state of both engines to listeners, the notification and the widget.
	 */
	private void notifyStateChanged(){
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onPlayStateChanged(isPlaying());
			}
		}
		NotificationHelper.updatePlayState(isPlaying());
		WidgetProvider.setPlayState(isPlaying());
	}

	void notifyError(){
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onError();
			}
		}
	}

	/**
	 * Gives up focus after pausing, unlike the transient-loss pause in onAudioFocusChange(), which
	 * keeps focus.
	 */
	public final void pause(){
		if(srcPath.contains(".opus")){
			mKaolaPlayer.pause();
		}else{
			mPlayer.pause();
		}

		abandonAudioFocus();
		if(currentAudio!=null){
			SdAnalyticHelper.reportPause(context, currentAudio);
		}
		notifyStateChanged();
	}

	public final boolean isPlaying(){
		// Reports playing if either engine plays, whichever one srcPath selects.
		return mPlayer.isPlaying() || mKaolaPlayer.isPlaying();
	}

	/**
	 * Does nothing until play() has set an audio.
	 */
	public final void togglePlayPause(){
		if(currentAudio==null){
			return;
		}
		if(isPlaying()){
			pause();
		}else{
			resume();
		}
	}

	/**
	 * Resets both engines whatever srcPath holds, and drops the current audio, which stops
	 * progress reporting until the next startPlayback().
	 */
	public final void stop(){
		mPlayer.reset();
		mKaolaPlayer.reset();
		abandonAudioFocus();
		if(currentAudio!=null){
			reportingEnabled = false;
			currentAudio = null;
		}

		notifyStateChanged();
	}

	/**
	 * Unregisters everything the constructor registered, frees both engines and the timer, and
	 * clears the singleton. The object must not be used afterwards, since mPlayer becomes null.
	 */
	public final void release(){

		context.unregisterReceiver(playerEventReceiver);
		audioManager.unregisterMediaButtonEventReceiver(mediaButtonComponent);

		telephonyManager = (TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE);
		telephonyManager.listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);

		playerEventReceiver = null;

		if(mPlayer !=null){
			if(mPlayer.isPlaying()){
				if(srcPath.contains(".opus")){
					mKaolaPlayer.stop();
				}else{
					mPlayer.stop();

				}
				abandonAudioFocus();
				if(currentAudio!=null)
				{
					SdAnalyticHelper.reportAudioEnd(context, currentAudio, this.lastReportedPosition, false);
				}
				notifyStateChanged();
			}
			// stop() runs whether or not audio was playing, so the engines are reset before being
			// released.
			stop();
			mPlayer.release();
			mPlayer = null;
		}

		if(mKaolaPlayer!=null){
			mKaolaPlayer.release();
		}

		if(progressTimer!=null){
			progressTimer.cancel();
			progressTimer = null;
		}

		instance = null;
	}

	public final Audio getCurrentAudio(){
		return currentAudio;
	}

	public final void addListener(PlayerListener lis){
		listeners.add(lis);
	}

	public final void removeListener(PlayerListener lis){
		listeners.remove(lis);
	}

	/**
	 * Hands only ".opus" sources to Kaola to load ahead; any other source is ignored.
	 */
	public final void preloadOpus(String source){
		if(source.contains(".opus")){
			mKaolaPlayer.loadSource(source);
		}
	}

	/**
	 * Saves time and length, both in ms from the callers, for the current audio; a zero length
	 * skips every write. DOWNLOAD and ONDEMAND channels also store it in the channel's record,
	 * which startPlayback() later uses to seek back. Example: ProgressTask at 65000 ms of a 300 s
	 * audio calls reportPlayback(65000, 300000).
	 */
	public final void reportPlayback(int time, int length){
		if(currentAudio==null)
		{
			return;
		}
		long audioId = currentAudio.getId();
		if(length!=0)
		{
			AudioPlayProgressDb.getInstance().recordProgress(audioId, length, time);
			PlaybackManager playbackManager = PlaybackManager.getInstance();
			ChannelType channelType = playbackManager.getCurrentChannel();
			if(ChannelType.DOWNLOAD.equals(channelType) || ChannelType.ONDEMAND.equals(channelType))
			{
				ChannelItem channel = ChannelManager.getChannel(channelType);
				ChannelPlayRecordManager.getInstance().recordProgress(channel.frequencyId, audioId, length, time);
			}
		}
	}



	/**
	 * Resolves a source, stops whatever plays, counts the previous audio as played once in its
	 * offline cache, then posts setup to PlayStartHandler. Setup, preparation and start all run
	 * later, so this returns before any sound.
	 */
	public final synchronized void play(Audio audio){
		if(audio==null){
			return;
		}

		// Stops progress reporting for the old audio until startPlayback() turns it on for the new
		// one.
		reportingEnabled = false;


		String srcPath = audio.getLocalPath();
		// A path missing on the audio is looked up in AudioTable by id and copied back onto the
		// audio.
		if(audio.getLocalPath()==null)
		{
			Audio a = (Audio)AudioTable.getInstance().findById(audio.getId());
			if(a!=null)
			{
				srcPath = a.getLocalPath();
				audio.setLocalPath(a.getLocalPath());
			}

			if(audio instanceof KaoLaAudio){
				//cache if it is a kaola audio
				AudioTable.getInstance().save((KaoLaAudio)audio);
			}
		}

		if(srcPath==null){
			srcPath = audio.getPlayURL();
			directUrl = false;
		}else
		{
			directUrl = true;
		}

		try{
			// Local copy of the field just set; it decides the URL rewriting and the handler
			// message below.
			boolean directUrl = this.isDirectUrl();

			if(mPlayer.isPlaying()&& currentAudio!=null){
				mPlayer.stop();
			}

			if(mKaolaPlayer.isPlaying()){
				mKaolaPlayer.stop();
			}

			if(currentAudio!=null)
			{
				long currentAudioId = currentAudio.getId();
				CacheManager cacheManager = CacheManager.getInstance();
				// Only audios kept in the offline cache get their played count raised. The row is
				// rewritten in a transaction that ends in finally, so an update that throws is
				// rolled back.
				OfflineCache cache = cacheManager.findById(currentAudioId);
				if(cache!=null)
				{
					cache.setPlayedTime(cache.getPlayedTime() + 1);
					SQLiteDatabase db = cacheManager.getWritableDatabase();
					db.beginTransaction();
					try{
						db.update("AutoCache", CacheManager.toValues(cache), "ID=?", new String[]{String.valueOf(cache.getId())});
						db.setTransactionSuccessful();
					}finally{
						db.endTransaction();
					}
				}
			}

			// Set before the handler message is posted; PlayStartHandler reads it through
			// getCurrentAudio() when the message runs.
			this.currentAudio = audio;
			reportPlayback(0, 0);


			if(!directUrl)
			{
				// Remote play URLs are encoded and given getUrlType=1 before being built into an
				// API URL.
				srcPath = ApiUrlBuilder.encodeUrlValue(srcPath);

				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("getUrlType", "1"));
				srcPath = ApiUrlBuilder.buildUrl(srcPath, params);
			}
			// Published for PlayStartHandler, which reads it when the message runs rather than
			// when it is sent.
			MusicPlayer.srcPath = srcPath;

			// Both message codes run the same setup in PlayStartHandler.
			if(!directUrl){
				playStartHandler.sendEmptyMessageDelayed(0, 0);
			}else{
				playStartHandler.sendEmptyMessage(1);
			}

			notifyAudioChanged(audio);
			// Length 0 tells listeners the old length no longer applies until setDataSource() and
			// startPlayback() report the new one.
			notifyProgress(0);

		}catch(IllegalArgumentException e)
		{
			// Errors caught here are only printed; listeners get no onError(), unlike setup
			// failures in PlayStartHandler.
			e.printStackTrace();
		}catch(SecurityException e)
		{
			e.printStackTrace();
		}catch(IllegalStateException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		startPlayback();
	}



	/**
	 * Runs when an engine finishes preparing, or from PhoneCallListener when a call ends with a
	 * start pending. Sets the audio's length, defers during calls and skips the first
	 * PERSONAL-channel start. Then it either seeks to a saved position or starts.
	 */
	public final void startPlayback()
	{
		Audio audio = currentAudio;
		if(audio==null){
			return;
		}
		if(this.listeners!=null)
		{
			for(PlayerListener l : listeners){
				l.onStartPlay();
			}
		}

		// Kaola keeps the length already stored on the audio. MediaPlayer's duration in ms is cut
		// to whole seconds, so 185400 ms becomes 185.
		if(srcPath.contains(".opus")){
			audio.setAudioLength(audio.getAudioLength());
			notifyProgress(audio.getAudioLength());
		}else{
			audio.setAudioLength(mPlayer.getDuration() / 1000);
			notifyProgress(mPlayer.getDuration() / 1000);
		}

		//waiting for call ending.....

		while(true){
			// While a call is ringing or active the start is left to PhoneCallListener, which calls
			// this again when the call ends, so the calling thread never waits.
			int phoneState = ((TelephonyManager)this.context.getSystemService(Context.TELEPHONY_SERVICE)).getCallState();
			boolean isCallIdle;
			// The loop body runs once: an idle or unknown state breaks out, while ringing or
			// off-hook returns.
			switch( phoneState){
			case TelephonyManager.CALL_STATE_RINGING:
				isCallIdle=false;
				break;
			case TelephonyManager.CALL_STATE_OFFHOOK:
				isCallIdle=false;
				break;
			case TelephonyManager.CALL_STATE_IDLE:
			default:
				isCallIdle=true;
				break;
			}

			if(isCallIdle)
			{
				break;
			}else
			{
				phoneCallListener.startPending = true;
				Logger.info("等待电话结束.........");
				return;
			}
		}

		ChannelType currentPlayerType = PlaybackManager.getInstance().getCurrentChannel();

		// The first start on the PERSONAL channel is swallowed, leaving the prepared audio silent
		// and reportingEnabled false. Any other channel just clears the flag.
		if(firstPlayPending && currentPlayerType==ChannelType.PERSONAL)
		{
			firstPlayPending=false;
			return;
		}
		firstPlayPending = false;

		if(currentPlayerType!=null)
		{
			ChannelItem channel = ChannelManager.getChannel(currentPlayerType);
			ChannelPlayRecord record = (ChannelPlayRecord)ChannelPlayRecordManager.getInstance().getRecord(channel.frequencyId);
			// A saved position counts only for the same audio and when above 3. playLength is
			// passed straight to seekTo(), so it is in ms.
			if(record!=null
				&& record.getAudioID()==audio.getId()
				&& record.getPlayLength()>3 )
			{
				// Downloads resume only when the record's length exceeds 10*60*1000 = 600000;
				// shorter ones start from zero. Other channels always resume.
				if(currentPlayerType.equals(ChannelType.DOWNLOAD))
				{
					//10分钟以上的下载音频，记录播放进度
					if(record.getAudioLength() > 10*60*1000)
					{
						seekTo(record.getPlayLength());
					}else
					{
						//10分钟以下的下载音频，从头开始播放
						start();
					}
				}else
				{
					seekTo(record.getPlayLength());
				}
			}
			else
			{
				start();
			}
		}
		else
		{
			start();
		}
		// Reporting begins only once start or seek has been issued. The length is sent in ms, so
		// 300 s becomes 300000.
		reportingEnabled = true;
		reportPlayback(0, audio.getAudioLength()  * 1000);

		if(!ActivityNames.isSpecialAudio(audio))
		{
			// Closes the prepare-time tracking opened in prepare().
			SdAnalyticHelper.trackPrepareTime(false);
		}
	}


	public final void notifyBufferingEnd()
	{
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onBufferingEnd();
			}
		}
	}

	public final void notifyCompletion()
	{
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onCompletion();
			}
		}
	}

	/**
	 * Receives a position in ms from ProgressTask and from Kaola progress, not a percentage.
	 */
	public final void notifyBufferingUpdate(int percent)
	{
		if(listeners!=null){
			for(PlayerListener l : listeners){
				l.onBufferingUpdate(percent);
			}
		}
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		Logger.info("onAudioFocusChange for "+focusChange);
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
			mPlayer.setVolume(1.0f, 1.0f);
			// Resumes after any loss that left either flag set, including a permanent loss.
			if(wasMediaPlaying||wasKaolaPlaying){
				resume();
			}
			break;

		case AudioManager.AUDIOFOCUS_LOSS:
			// Permanent loss only records state and does not pause. Focus is no longer held, so
			// the next start or resume requests it again.
			audioFocusHeld = false;
			wasMediaPlaying = mPlayer.isPlaying();
			wasKaolaPlaying = mKaolaPlayer.isPlaying();
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			// Ducks to 40% volume but keeps playing; the flags are saved so the next gain calls
			// resume().
			mPlayer.setVolume(0.4f, 0.4f);
			wasMediaPlaying = mPlayer.isPlaying();
			wasKaolaPlaying = mKaolaPlayer.isPlaying();
			break;
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
			wasMediaPlaying = mPlayer.isPlaying();
			wasKaolaPlaying = mKaolaPlayer.isPlaying();
			if(wasMediaPlaying||wasKaolaPlaying){
				// Pauses the engines but keeps focus, so the later gain arrives. A later gain
				// resumes only if either engine was playing at the loss.
				if(wasMediaPlaying){
					mPlayer.pause();
				}
				if(wasKaolaPlaying){
					mKaolaPlayer.pause();
				}
				if(currentAudio!=null){
					SdAnalyticHelper.reportPause(context, currentAudio);
				}
			}
			break;
		default:
			break;
		}

		notifyStateChanged();
	}



	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if(listeners!=null){
			for(PlayerListener l : listeners){
			}
		}

	}



	@Override
	public void onCompletion(MediaPlayer mp) {
		if(currentAudio!=null)
		{
			SdAnalyticHelper.reportAudioSwitch(currentAudio, mp.getCurrentPosition(), true);
		}
		mp.stop();
		mp.reset();
		notifyCompletion();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Logger.info("mediaplayer on error, what is "+what +"extra is " + extra);
		AnalyticsTracker.onEventLabel("音频", "播放错误", DeviceUtils.getNetworkType() + "_" + what);
		notifyError();

		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion().
		return true;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		switch(what){
		case MediaPlayer.MEDIA_INFO_BUFFERING_START:
			// Start of the stall, paired with BUFFERING_END below to time each stall.
			stallStartTime = TimeUtils.currentTimeMillis();
			AnalyticsTracker.onEventLabel("音频", "播放卡顿", DeviceUtils.getNetworkType());
			if(listeners!=null){
				for(PlayerListener l : listeners){
					l.onBufferingStart();
				}
			}
			Logger.debug("start to buffering data............");
			break;
		case MediaPlayer.MEDIA_INFO_BUFFERING_END:
			notifyBufferingEnd();
			long bufferTime = TimeUtils.currentTimeMillis()-stallStartTime;
			AnalyticsTracker.trackTime("音频", bufferTime, "单次停顿时长", DeviceUtils.getNetworkType());
			Logger.debug("end to buffering data............");

			break;
		}

		// Returning false marks the info as not handled here.
		return false;
	}



	/**
	 * The MediaPlayer seek issued by startPlayback() completes here, and playback starts at once;
	 * Kaola's equivalent waits 200 ms.
	 */
	@Override
	public void onSeekComplete(MediaPlayer mp) {
		notifyBufferingEnd();
		start();
	}

}
