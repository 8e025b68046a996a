/*
 * Downloads either one URL to one path or every URL-to-path pair in a map, one after another on
 * the worker thread. An optional ProgressDialog shows a single 0 to 100 progress across all the
 * files. downloadAll takes the single-file path when both url and savePath are set. Each
 * downloadFile call reports through publishProgress, and onPostExecute dismisses the dialog once
 * every file has been handled.
 */
package com.selranex.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class FileDownloadTask extends AsyncTask {
	ProgressDialog progressDialog = null;
	String savePath = null;
	String url = null;
	Map<String, String> downloads = null;

	private FileDownloadTask(String dwdUrl, String sPath) {

		url = dwdUrl;
		savePath = sPath;
	}

	public FileDownloadTask(String dwdUrl, String sPath, ProgressDialog dlgProgress) {
		this(dwdUrl, sPath);

		progressDialog = dlgProgress;
	}

	/**
	 * Map keys are URLs and values are save paths. url and savePath stay null, which sends
	 * downloadAll into the loop.
	 */
	public FileDownloadTask(Map<String, String> dwds, ProgressDialog dlgProgress) {
		downloads = dwds;

		progressDialog = dlgProgress;
	}

	private Void downloadAll() {

		//download a single file
		if (savePath != null && url != null) {
			downloadFile(url, savePath, 0, 1);
		} else {
			int index = 0;
			if (downloads != null) {
				for (Map.Entry<String, String> entry : downloads.entrySet()) {
					// index counts the files already handled, so each file owns a 100/size slice
					// of the bar.
					downloadFile(entry.getKey(), entry.getValue(), index, downloads.size());

					index++;
				}
			}
		}

		return null;
	}

	/**
	 * 下载单个文件，进度按其在全部文件中的序号折算为总进度
	 * 
	 * @param dwdUrl
	 * @param sPath
	 * @param index
	 * @param totalCount
	 */
	private void downloadFile(String dwdUrl, String sPath, int index, int totalCount) {

		File saveFileName = new File(sPath);

		InputStream in = null;
		HttpURLConnection httpConn = null;
		FileOutputStream out = null;

		int count = 0;

		try {
			httpConn = (HttpURLConnection) (new URL(dwdUrl).openConnection());
			httpConn.connect();

			int code = httpConn.getResponseCode();
			// Only a 200 response opens the output file; any other code leaves nothing on disk and
			// publishes no progress.
			if(code == HttpURLConnection.HTTP_OK) {
				in = httpConn.getInputStream();
				out = new FileOutputStream(saveFileName);

				final long lengthOfFile = httpConn.getContentLength();

				byte[] buffer = new byte[2048];

				long total = 0;

				int currentPercent = 0;
				int lastPercent = 0;

				while (in != null) {
					count = in.read(buffer);
					if (count <= 0)
						break;

					out.write(buffer, 0, count);

					total += count;
					// Each file fills its own 100/totalCount slice. With 4 files, index 2 and half
					// of the third file read, 2*100/4 + 50/4 gives 50 + 12 = 62.
					currentPercent = index * 100 / totalCount
							+ (int) (total * 100 / (totalCount * lengthOfFile));

					if (currentPercent != lastPercent) {
						lastPercent = currentPercent;
						publishProgress(new Integer[]{lastPercent});
					}
				}

				out.close();
				in.close();
			}

			httpConn.disconnect();

		} catch (IOException e) {
			e.printStackTrace();
			
			// A failed file is deleted so no partial copy is left behind; the loop in downloadAll
			// still moves on to the next entry.
			if(saveFileName.exists()) {
				saveFileName.delete();
			}
		}
	}

	@Override
	protected final Object doInBackground(Object... params) {
		return downloadAll();
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute((Void) result);

		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();

		if (progressDialog != null) {
			// Horizontal style with a maximum of 100 matches the percentages published by
			// downloadFile, and the user cannot dismiss the dialog.
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(false);
			progressDialog.setProgress(0);
			progressDialog.setMax(100);
			progressDialog.setMessage("正在下载…");
			progressDialog.show();
		}
	}

	@Override
	protected final void onProgressUpdate(Object... percent) {
		Integer[] values = (Integer[]) percent;

		super.onProgressUpdate(values);

		if (progressDialog != null) {
			progressDialog.setProgress(values[0]);
		}
	}
}
