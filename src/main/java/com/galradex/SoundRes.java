package com.galradex;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Short prompt tones. Each is a plain sine tone written once as a 16-bit mono WAV file.
 */
public final class SoundRes {

	private static final int SAMPLE_RATE = 16000;

	public static final SoundRes cameraPassed = new SoundRes("camera_passed.wav", 880, 300);
	public static final SoundRes cameraPassedAlt = new SoundRes("camera_passed_alt.wav", 660, 450);
	static final SoundRes dogStarted = new SoundRes("dog_started.wav", 988, 200);
	static final SoundRes dogClosed = new SoundRes("dog_closed.wav", 494, 200);

	private final String fileName;
	private final int frequency;
	private final int durationMs;

	private SoundRes(String fileName, int frequency, int durationMs) {
		this.fileName = fileName;
		this.frequency = frequency;
		this.durationMs = durationMs;
	}

	/**
	 * Path of the tone's WAV file in the app's sound directory; the file is written if missing.
	 */
	public final String getPath() {
		return writeTo(AppPaths.rootDir + "sound/");
	}

	final String writeTo(String dir) {
		File file = new File(dir, fileName);
		if (!file.exists()) {
			file.getParentFile().mkdirs();
			int samples = SAMPLE_RATE * durationMs / 1000;
			byte[] wav = new byte[44 + samples * 2];
			header(wav, samples * 2);
			for (int i = 0; i < samples; i++) {
				// 10 ms fade in and out keeps the tone from clicking.
				double fade = Math.min(1.0, Math.min(i, samples - i) / (SAMPLE_RATE / 100.0));
				short v = (short) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 12000 * fade);
				wav[44 + i * 2] = (byte) v;
				wav[45 + i * 2] = (byte) (v >> 8);
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(file);
				out.write(wav);
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (out != null) {
					try {
						out.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return file.getPath();
	}

	private static void header(byte[] b, int dataLength) {
		putText(b, 0, "RIFF");
		putInt(b, 4, 36 + dataLength);
		putText(b, 8, "WAVEfmt ");
		putInt(b, 16, 16);
		b[20] = 1; // PCM
		b[22] = 1; // mono
		putInt(b, 24, SAMPLE_RATE);
		putInt(b, 28, SAMPLE_RATE * 2);
		b[32] = 2;
		b[34] = 16;
		putText(b, 36, "data");
		putInt(b, 40, dataLength);
	}

	private static void putText(byte[] b, int off, String s) {
		for (int i = 0; i < s.length(); i++) {
			b[off + i] = (byte) s.charAt(i);
		}
	}

	private static void putInt(byte[] b, int off, int v) {
		b[off] = (byte) v;
		b[off + 1] = (byte) (v >> 8);
		b[off + 2] = (byte) (v >> 16);
		b[off + 3] = (byte) (v >> 24);
	}
}
