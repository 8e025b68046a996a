// Stand-in for the sinovoice ejTTS player, written for this project from its caller
// (TtsController). There is no speech engine here: play keeps the text (a test may read
// TTSPlayer.played), reports status 3 (playing) for a time that grows with the text, then goes
// idle and sends the completion broadcast com.sinovoice.action.OnTTSCompleteBroadcast (extra
// "ttsType": the type play was given) to the app's package.
package com.sinovoice.ejttsplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sinovoice.ejtts.LongInt;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TTSPlayer {
	public static final String ACTION_COMPLETE = "com.sinovoice.action.OnTTSCompleteBroadcast";
	/** Milliseconds of speech per character. */
	public static final int MS_PER_CHAR = 200;

	public static final List<String> played = Collections.synchronizedList(new ArrayList<String>());

	public static final class Synthesizer {
		int status = 0;

		public int getStatus() {
			return status;
		}
	}

	private static long nextHandle = 1;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Synthesizer synthesizer = new Synthesizer();
	private Runnable pending = null;
	private int playType = 0;
	private long handle = 0;

	public TTSPlayer(Context context) {
		this.context = context;
	}

	/** Returns 0 when every voice package file is there, else -1 (the handle is given either way). */
	public int init(String cnPackage, String enPackage, String dmPackage, LongInt outHandle) {
		handle = nextHandle++;
		outHandle.nValue = handle;
		return new File(cnPackage).exists() && new File(enPackage).exists() && new File(dmPackage).exists() ? 0 : -1;
	}

	public int setParam(int param, long value, long handle) {
		return 0;
	}

	public Synthesizer getSynthesizer() {
		return synthesizer;
	}

	public int play(int type, String text, String outFile, long handle, int mode) {
		cancel();
		played.add(text);
		playType = type;
		synthesizer.status = 3;
		schedule(text == null ? 0 : (long) text.length() * MS_PER_CHAR);
		return 0;
	}

	/** Nothing pauses here (no pause call), so there is nothing to resume. */
	public int resume(long handle) {
		return 0;
	}

	public int stop(int type, long handle) {
		cancel();
		synthesizer.status = 0;
		return 0;
	}

	public int end(long handle) {
		cancel();
		synthesizer.status = 0;
		return 0;
	}

	private void schedule(long ms) {
		pending = new Runnable() {
			@Override
			public void run() {
				pending = null;
				synthesizer.status = 0;
				Intent intent = new Intent(ACTION_COMPLETE);
				intent.setPackage(context.getPackageName());
				intent.putExtra("ttsType", playType);
				context.sendBroadcast(intent);
			}
		};
		handler.postDelayed(pending, ms);
	}

	private void cancel() {
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}
}
