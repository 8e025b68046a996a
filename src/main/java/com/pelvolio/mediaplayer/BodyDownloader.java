package com.pelvolio.mediaplayer;

import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Download the body of music.
 * 
 */
final class BodyDownloader implements Runnable {
	/** KaolaMediaPlayer */
	final KaolaMediaPlayer player;

	/** Music source(file) */
	private MediaSource source;

	/** Start position of current music file to download */
	private int offset;

	/** Length of current music file to download */
	private int range;

	/**
	 * Constructor
	 * 
	 * @param player
	 *            KaolaMediaPlayer
	 * @param file
	 *            File
	 */
	public BodyDownloader(KaolaMediaPlayer player, MediaSource file) {
		this.player = player;
		this.source = null;
		this.source = file;
		if (file != null) {
			// Downloads from the first missing byte, covering the missing stretch that starts
			// there.
			this.offset = file.nextMissingOffset(0);
			this.range = file.missingLengthFrom(this.offset);
		}
	}

	/**
	 * Constructor
	 * 
	 * @param player
	 *            KaolaMediaPlayer
	 * @param file
	 *            File
	 * @param offset
	 *            Start position which is seeked
	 * @param range
	 *            Length to seek
	 */
	public BodyDownloader(KaolaMediaPlayer player, MediaSource file,
			int offset, int range) {
		this.player = player;
		this.source = null;
		this.source = file;
		// offset moves forward to the first missing byte and range shrinks by the same amount, so
		// the end stays fixed: offset 1000, range 5000, first missing 3000 gives range 3000, end
		// 6000.
		this.offset = file.nextMissingOffset(offset);
		this.range = (offset + range - this.offset);
		// If the skip passes the requested end, range is zero or less and run() returns without a
		// request or a message.
		if (this.range > 0) {
			this.range = file.clipMissingLength(this.offset, this.range);
		}
	}

	/**
	 * Download part of current music, which is equal to request the part of the
	 * file from HttpServer via http
	 */
	@Override
	public final void run() {
		int downloadBytes = 0;
		Log.i("KaolaMediaPlayer", "Request body with file = " + this.source);
		boolean shouldRetry = true;

		if (this.source != null) {
			if (this.range <= 0) {
				Log.i("KaolaMediaPlayer", "url = " + this.source.getUrl() + " range is 0, stop downloading");
				return;
			}

			HttpURLConnection conn = null;
			BufferedInputStream in = null;
			try {
				URL url = new URL(this.source.getUrl());
				shouldRetry = true;
				conn = (HttpURLConnection) url.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(5000);
				conn.setRequestProperty("User-Agent",
						"TrafficRadio_kaola_opus_media_wqw");
				// The end of an HTTP range is inclusive, hence the -1: offset 3000, range 3000
				// gives bytes=3000-5999.
				conn.setRequestProperty("RANGE", "bytes=" + this.offset + "-"
						+ (this.offset + this.range - 1));
				int response = conn.getResponseCode();
				Log.i("KaolaMediaPlayer",
						"Start to request url = " + this.source.getUrl() + " offset = " + this.offset
								+ " range = " + this.range + " response = "
								+ response);
				// Only 206 is read; a 200 reply would carry the whole file rather than the
				// requested part.
				if (response == 206) {
					in = new BufferedInputStream(conn.getInputStream());
					byte[] buffer = new byte[8192];
					int len = 0;

					int startOffset = this.offset;

					downloadBytes = 0;
					int pendingLength = 0;

					while ((len = in.read(buffer, 0, buffer.length)) != -1
							&& !Thread.currentThread().isInterrupted()) {

						this.source.write(buffer, len, this.offset
								+ downloadBytes);

						// Commit the received bytes; the source returns how many are still pending
						int uncommitted = pendingLength + len;

						// Bytes the source has not yet accepted are resent with the next chunk.
						// For example, with nothing pending, a chunk of 8192 where commit returns
						// 192 moves startOffset on by 8000.
						pendingLength = this.source.commit(startOffset, uncommitted);

						startOffset += uncommitted - pendingLength;

						downloadBytes += len;

						// Once the data passes the seek position, message 4 is posted after every
						// further chunk.
						if ((this.player.seekPosition != -1L)
								&& (this.offset + downloadBytes > this.player.seekPosition)) {
							Message msg = Message.obtain(this.player.handler, 4, this.source);

							this.player.handler.sendMessage(msg);
						}
					}

					// A short body is retried from the original offset.
					shouldRetry = downloadBytes < this.range;
				}

				// 416 means the range cannot be served, so it is never retried.
				shouldRetry = response != 416 ? shouldRetry : false;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
						in = null;
					} catch (IOException e2) {
						e2.printStackTrace();
					}
				}
				if (conn != null) {
					conn.disconnect();
				}
			}

		}

		// The loop only reads the interrupt flag, so an interrupt already seen by the loop still
		// reads true here.
		if ((!shouldRetry) || (Thread.interrupted())) {
			Log.i("KaolaMediaPlayer",
					"Download file = " + this.source.getUrl() + " completed bytes = " + downloadBytes);
			Message msg = Message.obtain(this.player.handler, 2, this.source);

			this.player.handler.sendMessageDelayed(msg, 500L);
		} else {
			Message msg = Message.obtain(this.player.handler, 3, this.source);

			// arg1 carries the start offset so the retry can ask for the same range again.
			msg.arg1 = this.offset;
			this.player.handler.sendMessageDelayed(msg, 3000L);
		}
	}
}
