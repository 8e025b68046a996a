package com.selranex;

import android.content.Context;
import android.media.MediaPlayer;

import com.selranex.player.TtsController;
import com.selranex.util.TtsConfig;
import com.galradex.SoundRes;

/**
 * 电子狗播报: 语音(TTS)与提示音.
 */
public final class VoicePlayer {

	/** 通话中不播报 */
	static boolean inCall = false;

	private static MediaPlayer tonePlayer = null;

	public static boolean isPlaying() {
		if (tonePlayer != null && tonePlayer.isPlaying()) {
			return true;
		}
		return TtsController.getInstance(DogApp.appContext).isSpeaking();
	}

	/** 引擎给出的播报文字转为 TTS 输入, 无可播内容时为 null */
	public static String toSpeech(String playText) {
		if (playText == null) {
			return null;
		}
		String text = playText.trim();
		return text.length() > 0 ? text : null;
	}

	public static void speak(Context context, String text, int volume) {
		// Without the voice pack TtsController has no engine to speak with.
		if (inCall || !TtsConfig.isTtsAvailable()) {
			return;
		}
		TtsController.getInstance(context).speak(context, text, null);
	}

	public static void playTone(Context context, SoundRes tone) {
		if (inCall) {
			return;
		}
		play(context, tone.getPath());
	}

	static void stop() {
		if (tonePlayer != null && tonePlayer.isPlaying()) {
			tonePlayer.stop();
		}
		TtsController controller = TtsController.getInstance(DogApp.appContext);
		if (controller.isSpeaking()) {
			controller.stop();
		}
	}

	/** 播放一个音频文件(提示音), 前一个未完的提示音被替换 */
	static void play(Context context, String path) {
		if (path == null) {
			return;
		}
		if (tonePlayer != null) {
			tonePlayer.release();
			tonePlayer = null;
		}
		MediaPlayer player = new MediaPlayer();
		try {
			player.setDataSource(path);
			player.prepare();
			player.start();
			tonePlayer = player;
		} catch (Exception e) {
			e.printStackTrace();
			player.release();
		}
	}
}
